// Stand-in for Google Play in-app billing's Purchase: an owned item with the developer payload
// the app passed when buying it. Part of the IabHelper stand-in.
package com.io.superstarselfie.util;

public class Purchase {
    private final String mSku;
    private final String mDeveloperPayload;

    Purchase(String sku, String developerPayload) {
        mSku = sku;
        mDeveloperPayload = developerPayload;
    }

    public String getSku() {
        return mSku;
    }

    public String getDeveloperPayload() {
        return mDeveloperPayload;
    }
}
