/*
 * Stand-in for the Play Store's billing service (bound with the action
 * "com.android.vending.billing.InAppBillingService.BIND", package com.android.vending). It answers
 * unpaid: no owned items, and a purchase request is cancelled (response 1, USER_CANCELED). Prices
 * come from setPrice. Only a test's own call, grantPurchaseForTest, makes a purchase: it is owned
 * from then on (listed by getPurchases until consumed), and the next purchase request for its SKU
 * opens the Play Store's purchase screen, another app, whose answer (RESULT_OK with the purchase
 * data and signature) the test gives as the activity result; a later request while it is still
 * owned gets 7 (ITEM_ALREADY_OWNED). The signature is checked by the app against its billing key.
 */
package com.android.vending.billing;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class BillingServiceStandIn extends Service {
    private static final int OK = 0;
    private static final int USER_CANCELED = 1;
    private static final int BILLING_UNAVAILABLE = 3;
    private static final int ITEM_ALREADY_OWNED = 7;
    private static final int ITEM_NOT_OWNED = 8;

    /** SKU details JSON by SKU. */
    private static final Map<String, String> prices = new LinkedHashMap<>();
    /** Owned purchases by purchase token. */
    private static final Map<String, Owned> owned = new LinkedHashMap<>();

    private static class Owned {
        String sku;
        String json;
        String signature;
        boolean sold;
    }

    /** The price the Play Store shows for an in-app SKU, e.g. setPrice("gem_1", "$0.99", "USD"). */
    public static void setPrice(String sku, String price, String currencyCode) {
        try {
            JSONObject o = new JSONObject();
            o.put("productId", sku);
            o.put("type", "inapp");
            o.put("price", price);
            o.put("price_currency_code", currencyCode);
            prices.put(sku, o.toString());
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * For tests only: the player owns this purchase (its JSON names productId and purchaseToken),
     * signed with the test's own key.
     */
    public static void grantPurchaseForTest(String purchaseJson, String signature) {
        try {
            JSONObject o = new JSONObject(purchaseJson);
            Owned p = new Owned();
            p.sku = o.getString("productId");
            p.json = purchaseJson;
            p.signature = signature;
            owned.put(o.getString("purchaseToken"), p);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new IInAppBillingService.Stub() {
            @Override
            public int isBillingSupported(int apiVersion, String packageName, String type) {
                // Asked with type "subs", this answers BILLING_UNAVAILABLE, while the Play Store
                // supports subscriptions from API version 3.
                return apiVersion >= 3 && "inapp".equals(type) ? OK : BILLING_UNAVAILABLE;
            }

            @Override
            public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
                ArrayList<String> details = new ArrayList<>();
                ArrayList<String> skus = skusBundle.getStringArrayList("ITEM_ID_LIST");
                if (skus != null && "inapp".equals(type)) {
                    for (String sku : skus) {
                        if (prices.containsKey(sku)) {
                            details.add(prices.get(sku));
                        }
                    }
                }
                Bundle b = response(OK);
                b.putStringArrayList("DETAILS_LIST", details);
                return b;
            }

            @Override
            public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
                                       String developerPayload) {
                for (Owned p : owned.values()) {
                    if (p.sku.equals(sku)) {
                        if (p.sold) {
                            return response(ITEM_ALREADY_OWNED);
                        }
                        p.sold = true;
                        Intent screen = new Intent("com.android.vending.billing.PURCHASE")
                                .setPackage("com.android.vending")
                                .putExtra("RESPONSE_CODE", OK)
                                .putExtra("INAPP_PURCHASE_DATA", p.json)
                                .putExtra("INAPP_DATA_SIGNATURE", p.signature);
                        Bundle b = response(OK);
                        b.putParcelable("BUY_INTENT", PendingIntent.getActivity(BillingServiceStandIn.this, 0,
                                screen, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
                        return b;
                    }
                }
                // An SKU not granted here gets USER_CANCELED with no screen, where the Play Store
                // returns a BUY_INTENT for a purchasable SKU.
                return response(USER_CANCELED);
            }

            @Override
            public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
                ArrayList<String> skus = new ArrayList<>();
                ArrayList<String> data = new ArrayList<>();
                ArrayList<String> signatures = new ArrayList<>();
                if ("inapp".equals(type)) {
                    for (Owned p : owned.values()) {
                        skus.add(p.sku);
                        data.add(p.json);
                        signatures.add(p.signature);
                    }
                }
                Bundle b = response(OK);
                b.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
                b.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
                b.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
                return b;
            }

            @Override
            public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
                return owned.remove(purchaseToken) != null ? OK : ITEM_NOT_OWNED;
            }
        };
    }

    private static Bundle response(int code) {
        Bundle b = new Bundle();
        b.putInt("RESPONSE_CODE", code);
        return b;
    }
}
