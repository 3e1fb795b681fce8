/*
 * Parses one purchase's JSON once, in the constructor, into final fields that the getters return
 * unchanged. The item type comes from the caller, not from the JSON. Inventory files each purchase
 * under the sku read here.
 */
package com.google.pay.utils.google;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A purchase as the Play Store reports it: the fields of its purchase data JSON.
 */
public class Purchase {
    private final String mItemType;
    private final String mOriginalJson;
    private final String mOrderId;
    private final String mPackageName;
    private final String mSku;
    private final long mPurchaseTime;
    private final int mPurchaseState;
    private final String mDeveloperPayload;
    private final String mToken;

    /**
     * Only text that is not a JSON object throws JSONException. Absent keys do not throw: strings
     * come back as "" and the time and state as 0, so a purchase without productId gets an empty
     * sku.
     */
    public Purchase(String itemType, String jsonPurchaseInfo) throws JSONException {
        mItemType = itemType;
        mOriginalJson = jsonPurchaseInfo;
        JSONObject o = new JSONObject(jsonPurchaseInfo);
        mOrderId = o.optString("orderId");
        mPackageName = o.optString("packageName");
        mSku = o.optString("productId");
        mPurchaseTime = o.optLong("purchaseTime");
        mPurchaseState = o.optInt("purchaseState");
        mDeveloperPayload = o.optString("developerPayload");
        // Takes "token" if present, else "purchaseToken", else an empty string.
        mToken = o.optString("token", o.optString("purchaseToken"));
    }

    public String getItemType() {
        return mItemType;
    }

    public String getOrderId() {
        return mOrderId;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public String getSku() {
        return mSku;
    }

    public long getPurchaseTime() {
        return mPurchaseTime;
    }

    public int getPurchaseState() {
        return mPurchaseState;
    }

    public String getDeveloperPayload() {
        return mDeveloperPayload;
    }

    public String getToken() {
        return mToken;
    }

    @Override
    public String toString() {
        // Prints the raw JSON, not the parsed fields, so keys this class ignores show as well.
        return "PurchaseInfo(type:" + mItemType + "):" + mOriginalJson;
    }
}
