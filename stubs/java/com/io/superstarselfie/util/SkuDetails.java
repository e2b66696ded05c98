// Stand-in for Google Play in-app billing's SkuDetails: a sku's price as the store shows it. Part
// of the IabHelper stand-in, whose Inventory knows no details, so none is ever made.
package com.io.superstarselfie.util;

public class SkuDetails {
    private String mPrice;

    public String getPrice() {
        return mPrice;
    }
}
