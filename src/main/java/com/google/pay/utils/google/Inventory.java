package com.google.pay.utils.google;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What a query of the Play Store found: the owned purchases and, when asked for, product details.
 */
public class Inventory {
    private final Map<String, Purchase> mPurchaseMap = new LinkedHashMap<String, Purchase>();
    private final Map<String, SkuDetails> mSkuMap = new LinkedHashMap<String, SkuDetails>();

    public List<Purchase> getAllPurchases() {
        // Returns a copy, so changes to the list leave the inventory unchanged.
        return new ArrayList<Purchase>(mPurchaseMap.values());
    }

    void addPurchase(Purchase p) {
        // Keyed by sku, so a later purchase of the same sku replaces the earlier one.
        mPurchaseMap.put(p.getSku(), p);
    }

    void addSkuDetails(SkuDetails d) {
        mSkuMap.put(d.getSku(), d);
    }
}
