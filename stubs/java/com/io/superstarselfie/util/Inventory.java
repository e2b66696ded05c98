// Stand-in for Google Play in-app billing's Inventory: the items an account owns and the details
// (prices) of the skus asked for. Part of the IabHelper stand-in, which knows no prices.
package com.io.superstarselfie.util;

import java.util.Map;

public class Inventory {
    private final Map<String, Purchase> mPurchases;

    Inventory(Map<String, Purchase> purchases) {
        mPurchases = purchases;
    }

    /** The owned item's purchase, or null when the sku is not owned. */
    public Purchase getPurchase(String sku) {
        return mPurchases.get(sku);
    }

    /** Always null: without a store no sku's details (price) are known. */
    public SkuDetails getSkuDetails(String sku) {
        return null;
    }
}
