// Stand-in for Google Play in-app billing: the IabHelper class apps bundle to talk to the Play
// Store's billing service. There is no Play Store here, so this answers as an account that pays
// for nothing: setup succeeds, nothing is owned, no price is known, and a purchase flow ends as
// cancelled by the user. Only a test's own call (payNextPurchase, markOwned) makes a purchase go
// through or an item owned.
package com.io.superstarselfie.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IabHelper {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
    public static final int BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED = 7;

    private static final String TAG = "IabHelper";

    /** The account's owned items by sku; like the store's, they outlive the helper. */
    private static final Map<String, Purchase> sOwned = new HashMap<>();
    private static boolean sNextPurchasePays;

    private boolean mDebugLog;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    /** Thrown when an operation starts while another one is still running. */
    public static class IabAsyncInProgressException extends Exception {
        public IabAsyncInProgressException(String message) {
            super(message);
        }
    }

    public IabHelper(Context ctx, String base64PublicKey) {
    }

    public void enableDebugLogging(boolean enable) {
        mDebugLog = enable;
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
    }

    /** Inventory queries end before they return, so none is ever in progress. */
    public void queryInventoryAsync(QueryInventoryFinishedListener listener) throws IabAsyncInProgressException {
        listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."),
                queryInventory(false, null, null));
    }

    /** The owned items; no sku details, as no price is known. */
    public Inventory queryInventory(boolean querySkuDetails, List<String> moreItemSkus, List<String> moreSubsSkus) {
        return new Inventory(new HashMap<>(sOwned));
    }

    public void launchPurchaseFlow(Activity act, String sku, int requestCode,
                                   final OnIabPurchaseFinishedListener listener, String extraData)
            throws IabAsyncInProgressException {
        IabResult result;
        Purchase purchase = null;
        if (sOwned.containsKey(sku)) {
            result = new IabResult(BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED, "Item already owned.");
        } else if (sNextPurchasePays) {
            sNextPurchasePays = false;
            purchase = new Purchase(sku, extraData);
            sOwned.put(sku, purchase);
            result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Success");
        } else {
            result = new IabResult(BILLING_RESPONSE_RESULT_USER_CANCELED, "User canceled.");
        }
        if (mDebugLog) Log.d(TAG, "Purchase of " + sku + ": " + result);
        // As the store's purchase screen answers through the activity result, after this returns.
        final IabResult finalResult = result;
        final Purchase finalPurchase = purchase;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onIabPurchaseFinished(finalResult, finalPurchase);
            }
        });
    }

    /** No purchase screen is ever started, so no activity result belongs to this helper. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /** Ends the helper; with no billing service bound here, there is no connection to release. */
    public void disposeWhenFinished() {
    }

    /** Test entry: the next purchase flow is paid for instead of cancelled. */
    public static void payNextPurchase() {
        sNextPurchasePays = true;
    }

    /** Test entry: the account owns this sku, bought with this developer payload. */
    public static void markOwned(String sku, String developerPayload) {
        sOwned.put(sku, new Purchase(sku, developerPayload));
    }
}
