/*
 * Reads a product's id, formatted price and currency code from its JSON when constructed and keeps
 * them final; Inventory files each entry under the id read here.
 */
package com.google.pay.utils.google;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A product's details as the Play Store reports them (one entry of DETAILS_LIST).
 */
public class SkuDetails {
    private final String mSku;
    private final String mPrice;
    private final String mPriceCurrencyCode;

    /**
     * Missing keys give empty strings, not errors; only text that is not a JSON object throws.
     */
    public SkuDetails(String jsonSkuDetails) throws JSONException {
        JSONObject o = new JSONObject(jsonSkuDetails);
        mSku = o.optString("productId");
        mPrice = o.optString("price");
        mPriceCurrencyCode = o.optString("price_currency_code");
    }

    public String getSku() {
        return mSku;
    }

    public String getPrice() {
        return mPrice;
    }

    public String getPriceCurrencyCode() {
        return mPriceCurrencyCode;
    }
}
