/*
 * Hosts one celebrity's tabbed screen and its in-app purchases. onCreate builds the tab pager from
 * Boolean intent extras, copies the celebrity id, name and URLs into static fields that the
 * getters expose, starts the billing helper and asks the API for purchasable photos. Billing setup
 * queries the inventory asynchronously into mInventory, and a purchases-updated broadcast queries
 * it again. purchaseItem either reports an owned item through payloadPurchase or launches the
 * billing flow, whose listener verifies the payload and posts the SKU to the API. API replies
 * arrive in onSuccess or onFailure, which close the wait dialog and reload the selfie tab.
 */
package com.io.superstarselfie.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.io.superstarselfie.R;
import com.io.superstarselfie.adapter.TabPagerAdapter;
import com.io.superstarselfie.api.Api;
import com.io.superstarselfie.api.pojo.CelebrityPhoto;
import com.io.superstarselfie.api.pojo.CelebrityPurchase;
import com.io.superstarselfie.fragment.CelebrityGalleryFragment;
import com.io.superstarselfie.fragment.CelebrityHomeFragment;
import com.io.superstarselfie.fragment.CelebrityMatchesFragment;
import com.io.superstarselfie.fragment.CelebrityMusicFragment;
import com.io.superstarselfie.fragment.CelebrityScoreboardFragment;
import com.io.superstarselfie.fragment.CelebritySelfieFragment;
import com.io.superstarselfie.fragment.CelebrityStoreFragment;
import com.io.superstarselfie.fragment.CelebrityTicketsFragment;
import com.io.superstarselfie.util.AndroidUtil;
import com.io.superstarselfie.util.AppUtil;
import com.io.superstarselfie.util.IabBroadcastReceiver;
import com.io.superstarselfie.util.IabHelper;
import com.io.superstarselfie.util.IabResult;
import com.io.superstarselfie.util.Inventory;
import com.io.superstarselfie.util.Payload;
import com.io.superstarselfie.util.PrefUtil;
import com.io.superstarselfie.util.Purchase;
import com.io.superstarselfie.util.SelectiveViewPager;
import com.io.superstarselfie.util.listener.ResponseListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Acts both as the API ResponseListener for item loading and purchase calls and as the listener
 * that IabBroadcastReceiver notifies when purchases change.
 */
public class CelebrityActivity extends AppCompatActivity implements ResponseListener,
        IabBroadcastReceiver.IabBroadcastListener {

    // Tag for debugging
    static final String TAG = "SSSD";
    /**
     * Keys for the extras that getExtras reads; the starting intent must put values under these
     * exact strings.
     */
    public static final String EXTRA_CELEBRITY_STORE = "_celebrityStore_";
    public static final String EXTRA_CELEBRITY_TICKETS = "_celebrityTickets_";
    public static final String EXTRA_CELEBRITY_SONGS = "_celebritySongs_";
    public static final String EXTRA_CELEBRITY_TABLE = "_celebrityTable_";
    public static final String EXTRA_CELEBRITY_MATCHES = "_celebrityMatches_";
    public static final String EXTRA_CELEBRITY_NAME = "_celebrityName_";
    public static final String EXTRA_CELEBRITY_ID = "_celebrity_id_";
    // Permission code
    private static final int PERMISSIONS_REQUEST_CUSTOM = 11;
    /**
     * Static, so one set of values is shared by every instance and stays after the activity ends;
     * each new instance overwrites them in getExtras.
     */
    public static String celebrityName, celebrityStoreUrl, celebrityTicketsUrl, celebritySongsUrl,
            celebrityScoreboardsUrl, celebrityMatchesUrl;
    public static long celebrityId;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.viewpager)
    SelectiveViewPager viewPager;
    private Unbinder unbinder;
    /**
     * String resource ids of the enabled tabs, in the same order as the fragments added to the
     * adapter, so index i titles tab i.
     */
    private List<Integer> tabTitles = new ArrayList<>();
    /**
     * Created lazily by setWaitScreen and reused for every later show and dismiss.
     */
    private ProgressDialog loading;

    /*
 * ========================
 *      BILLING VARIABLES
 * ========================
 */
    // request code for the purchase flow
    static final int RC_REQUEST = 10001;
    /**
     * Purchasable photos from the last API list response; it starts empty and is never null, and
     * onSuccess replaces its contents.
     */
    private List<CelebrityPhoto> mPurchases = new ArrayList<>();
    // The helper object
    private IabHelper mHelper;
    // Provides purchase notification while this app is running
    private IabBroadcastReceiver mBroadcastReceiver;
    // Inventory of available items
    private Inventory mInventory;
    // Other celebrity Fragments
    private CelebritySelfieFragment mCelebritySelfieFragment;
    /**
     * SKU of the last purchaseItem call, kept so the purchase listener can fall back to
     * payloadPurchase for it.
     */
    private String mPurchaseCode;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_celebrity);
        unbinder = ButterKnife.bind(this);

        // The order matters: setupViewPager fills tabTitles and the adapter, setupWithViewPager
        // then creates the tabs, and only then can setupTabTitles name them. getExtras must run
        // before setTitle, which reads the stored name, and before loadBuyableItems, which sends
        // the stored id.
        setupViewPager();
        tabs.setupWithViewPager(viewPager);
        setupTabTitles();
        getExtras();
        setTitle();
        setupPurchases();
        loadBuyableItems();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding here leaves view fields unusable. Setting mHelper to null afterwards makes
        // every billing callback that checks it return early instead of touching a finished
        // activity.
        unbinder.unbind();
        setWaitScreen(false);
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
        }
        if (mHelper != null) {
            mHelper.disposeWhenFinished();
            mHelper = null;
        }
    }

    @OnClick(R.id.close)
    public void onCloseClick() {
        finish();
    }

    /**
     * Relies on the tab count matching tabTitles in size; a tab for which getTabAt returns null
     * keeps no text.
     */
    private void setupTabTitles() {
        for (int i = 0; i < tabs.getTabCount(); i++) {
            TabLayout.Tab tab = tabs.getTabAt(i);
            if (tab != null) tab.setText(tabTitles.get(i));
        }
    }

    private void setupViewPager() {
        // Each tab flag is read from the extras under the decimal text of a string resource id,
        // not the string's text. For example, the home flag is stored under
        // String.valueOf(R.string.celebrity_home).
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        Boolean activeHomeTab = (Boolean) bundle.getSerializable(String.valueOf(R.string.celebrity_home));
        Boolean activeSelfiesTab = (Boolean) bundle.getSerializable(String.valueOf(R.string.celebrity_selfies));
        Boolean activeStoreTab = (Boolean) bundle.getSerializable(String.valueOf(R.string.celebrity_store));
        Boolean activePhotosTab = (Boolean) bundle.getSerializable(String.valueOf(R.string.celebrity_photos));
        Boolean activeMusicTab = (Boolean) bundle.getSerializable(String.valueOf(R.string.celebrity_music));
        Boolean activeTicketsTab = (Boolean) bundle.getSerializable(String.valueOf(R.string.celebrity_tickets));
        Boolean activeScoreboardsTab = (Boolean) bundle.getSerializable(String.valueOf(R.string.celebrity_table));
        Boolean activeMatchesTab = (Boolean) bundle.getSerializable(String.valueOf(R.string.celebrity_matches));

        // Fragments are added in a fixed order, so a disabled tab shifts later tabs down. For
        // example, with selfies off, store becomes position 1. The selfie fragment is kept in a
        // field so updateUi can reload it.
        if (activeHomeTab) {
            tabTitles.add(R.string.celebrity_home);
            adapter.addFragment(new CelebrityHomeFragment());
        }
        if (activeSelfiesTab) {
            tabTitles.add(R.string.celebrity_selfies);
            mCelebritySelfieFragment = new CelebritySelfieFragment();
            adapter.addFragment(mCelebritySelfieFragment);
        }
        if (activeStoreTab) {
            tabTitles.add(R.string.celebrity_store);
            adapter.addFragment(new CelebrityStoreFragment());
        }
        if (activePhotosTab) {
            tabTitles.add(R.string.celebrity_photos);
            adapter.addFragment(new CelebrityGalleryFragment());
        }
        if (activeMusicTab) {
            tabTitles.add(R.string.celebrity_music);
            adapter.addFragment(new CelebrityMusicFragment());
        }
        if (activeTicketsTab) {
            tabTitles.add(R.string.celebrity_tickets);
            adapter.addFragment(new CelebrityTicketsFragment());
        }
        if (activeScoreboardsTab) {
            tabTitles.add(R.string.celebrity_table);
            adapter.addFragment(new CelebrityScoreboardFragment());
        }
        if (activeMatchesTab) {
            tabTitles.add(R.string.celebrity_matches);
            adapter.addFragment(new CelebrityMatchesFragment());
        }
        viewPager.setAdapter(adapter);
    }

    public void requestPermissions() {
        // First: Camera
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA);
            ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    PERMISSIONS_REQUEST_CUSTOM);

        } else if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA);

            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                    PERMISSIONS_REQUEST_CUSTOM);

        } else if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat
                    .shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    PERMISSIONS_REQUEST_CUSTOM);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSIONS_REQUEST_CUSTOM: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    showMessage(getString(R.string.camera_permission_needed));
                }
            }
        }
    }

    private void setTitle() {
        title.setText(getCelebrityName());
    }

    private void getExtras() {
        // Without extras the static fields keep whatever an earlier instance stored. With extras,
        // a missing id key yields 0 and a missing string key yields null.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Basic information
            setCelebrityId(extras.getLong(EXTRA_CELEBRITY_ID));
            setCelebrityName(extras.getString(EXTRA_CELEBRITY_NAME));


            setStoreUrl(extras.getString(EXTRA_CELEBRITY_STORE));
            setTicketsUrl(extras.getString(EXTRA_CELEBRITY_TICKETS));
            setSongsUrl(extras.getString(EXTRA_CELEBRITY_SONGS));
            setScoreboardUrl(extras.getString(EXTRA_CELEBRITY_TABLE));
            setMatchesUrl(extras.getString(EXTRA_CELEBRITY_MATCHES));
        }
    }

    public String getLanguage() {
        // A saved choice wins over the device locale, and any language but "en" maps to "pt". For
        // example, a saved "es" returns "pt"; nothing saved on an English device returns "en".
        SharedPreferences languagePrefs = getSharedPreferences("app_language", Context.MODE_PRIVATE);
        String loadedLanguage = languagePrefs.getString("app_language", null);

        if (loadedLanguage == null) {
            loadedLanguage = Locale.getDefault().getLanguage();
        }

        return loadedLanguage.equals("en") ? "en" : "pt";
    }

    /* **************************************************************************************
     * **************************************************************************************/

    /* base64EncodedPublicKey is the application's public key for in-app billing.
     */
    void setupPurchases() {
        String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

        Log.d(TAG, "Creating IAB helper.");
        // The debug logging and startSetup calls below need this helper. The setup callback runs
        // later, so mHelper may already be cleared by onDestroy when it fires.
        mHelper = new IabHelper(this, base64EncodedPublicKey);

        // enable debug logging
        mHelper.enableDebugLogging(true);

        Log.d(TAG, "Starting setup.");
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            @Override
            public void onIabSetupFinished(IabResult result) {
                Log.d(TAG, "Setup finished.");

                // On a setup failure the problem is only logged; no receiver is registered and
                // mInventory stays null, so purchaseItem has no inventory to check.
                if (!result.isSuccess()) {
                    complain("Problem setting up in-app billing: " + result);
                    return;
                }

                // Have we been disposed of in the meantime? If so, quit.
                if (mHelper == null) return;

                // Dynamically register for broadcast messages about updated purchases,
                // after IabHelper is set up but before the first inventory query.
                mBroadcastReceiver = new IabBroadcastReceiver(CelebrityActivity.this);
                IntentFilter broadcastFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                registerReceiver(mBroadcastReceiver, broadcastFilter);

                // IAB is fully set up. Now, let's get an inventory of stuff we own.
                Log.d(TAG, "Setup successful. Querying inventory.");
                try {
                    // The inventory result goes to mGotInventoryListener, which stores it in
                    // mInventory. An async operation already running only gets logged, and the
                    // inventory is not queried this time.
                    mHelper.queryInventoryAsync(mGotInventoryListener);
                } catch (IabHelper.IabAsyncInProgressException e) {
                    complain("Error querying inventory. Another async operation in progress.");
                }
            }
        });
    }

    /**
     * The helper consumes the billing result for RC_REQUEST, which then reaches
     * mPurchaseFinishedListener. Other results go to the superclass, and when mHelper is null
     * nothing is forwarded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Pass on the activity result to the helper for handling
        if (mHelper != null && !mHelper.handleActivityResult(requestCode, resultCode, data)) {
            // not handled by the helper, so handle it ourselves
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onSuccess(Object response) {
        // A List reply comes from getCelebrityPurchaseItems and replaces the cached photos. A
        // CelebrityPurchase reply ends a purchase by closing the dialog and reloading selfies. Any
        // other type is ignored.
        if (response instanceof List) {
            if (this.mPurchases != null) {
                this.mPurchases.clear();
            }
            //noinspection unchecked
            this.mPurchases.addAll((List<CelebrityPhoto>) response);
        } else if (response instanceof CelebrityPurchase) {
            setWaitScreen(false);
            updateUi();
        }
    }

    @Override
    public void onFailure(String errorMessage) {
        // The dialog is closed first whatever the error. The exact text "Unauthorized" logs the
        // user out; any other message is shown in a plain dialog.
        setWaitScreen(false);
        if (errorMessage.equals("Unauthorized")) {
            AppUtil.logout(this);
        } else {
            AndroidUtil.showSimpleDialog(this, errorMessage, null);
        }
    }

    /* **************************************************************************************
     * **************************************************************************************/

    /**
     * Will load all the items that can be bought for this celebrity
     */
    void loadBuyableItems() {
        // The reply arrives in onSuccess as a List, so mPurchases stays empty until then. The
        // request uses the saved token and the celebrity id from getExtras.
        Log.d(TAG, "Loading Buyable items...");
        // Load items that can be bought using the API
        Api.getInstance(this).getCelebrityPurchaseItems(
                PrefUtil.getFromPrefs(this, "__TOKEN__"),
                getCelebrityId(),
                this);
    }

    /**
     * Will get how many items can be bought for this celebrity
     *
     * @return number of available celebrity items to purchase
     */
    public int getPurchaseNumberItems() {
        // The result is 0 until loadBuyableItems has delivered its list.
        return mPurchases.isEmpty() ? 0 : mPurchases.size();
    }

    /**
     * Will get a random item that can be bought from this celebrity
     *
     * @return CelebrityPhoto object
     */
    public CelebrityPhoto getPurchaseItem() {
        // A new Random picks a uniformly chosen index on each call. On an empty list nextInt(0)
        // throws, so callers check getPurchaseNumberItems first.
        return this.mPurchases.get(new Random().nextInt(this.mPurchases.size()));
    }

    /**
     * Will purchase an item from this celebrity
     *
     * @param SKU_PURCHASE_ID id for the purchase
     */
    public void purchaseItem(String SKU_PURCHASE_ID) {
        // It depends on mInventory having been filled by the inventory query.
        this.mPurchaseCode = SKU_PURCHASE_ID;
        // Does the user owns the item already?
        if (userHasItem(SKU_PURCHASE_ID, mInventory)) {
            // The user do owns this item
            showMessage(getString(R.string.item_bought));
            // An owned item is not bought again; its stored payload is sent to the API for the
            // current user, and the selfie tab is reloaded at once.
            payloadPurchase(SKU_PURCHASE_ID);
            updateUi();
            setWaitScreen(false);
        } else {
            // launch the applicationBillingFlow to buy the item
            setWaitScreen(true);

            // The saved token becomes the developer payload that mPurchaseFinishedListener later
            // checks with verifyDeveloperPayload.
            String payload = PrefUtil.getFromPrefs(this, "__TOKEN__");
            try {
                mHelper.launchPurchaseFlow(this, SKU_PURCHASE_ID, RC_REQUEST,
                        mPurchaseFinishedListener, payload);
                setWaitScreen(true);
            } catch (IabHelper.IabAsyncInProgressException e) {
                complain("Error launching purchase flow. Another async operation in progress.");
                setWaitScreen(false);
            }
        }
    }

    /**
     * Does the user already owns this item?
     *
     * @param SKU_PURCHASE_ID id for  the item bought
     * @return True or False if the user does won the item
     */
    boolean userHasItem(String SKU_PURCHASE_ID, Inventory inventory) {
        // Ownership counts only when the inventory holds a purchase for this SKU and its payload
        // passes the single-argument check. A purchase with an invalid payload is treated as not
        // owned.
        Purchase neyPurchase = inventory.getPurchase(SKU_PURCHASE_ID);
        Boolean mHasItem = neyPurchase != null && verifyDeveloperPayload(neyPurchase);
        return mHasItem;
    }

    public void updateUi() {
        try {
            // It reloads only the selfie tab; when that tab is disabled this does nothing. Any
            // exception from the reload is only logged.
            if (mCelebritySelfieFragment != null)
                mCelebritySelfieFragment.reloadSelfies();
        } catch (Exception e) {
            complain(e.getMessage());
        }
    }

    /**
     * Verifies the developer payload of a purchase.
     */
    boolean verifyDeveloperPayload(Purchase p) {
        // Any exception from Payload.isValid counts as invalid, so this returns false rather than
        // throwing.
        String payload = p.getDeveloperPayload();
        boolean IS_VALID = false;
        try {
            IS_VALID = Payload.isValid(payload);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return IS_VALID;
    }

    /**
     * Verifies the developer payload of a purchase for the given user.
     */
    boolean verifyDeveloperPayload(Purchase p, long uid) {
        // Same as the check above, but the payload must also be valid for the given user id; any
        // exception again yields false.
        String payload = p.getDeveloperPayload();
        boolean IS_VALID = false;
        try {
            IS_VALID = Payload.isValid(payload, uid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return IS_VALID;
    }

    /**
     * Will purchase an item for this Celebrity calling the API
     */
    private void purchaseItemApi(String SKU_CODE) {
        // Called only after the billing flow succeeded and its payload was verified. The API reply
        // reaches onSuccess or onFailure.
        Api.getInstance(this).purchaseItem(
                PrefUtil.getFromPrefs(this, "__TOKEN__"),
                SKU_CODE,
                this);
    }

    /**
     * Will purchase an item, after validating the information on the developer payload
     *
     * @param SKU_CODE SKU Code for an item to buy
     */
    private void payloadPurchase(String SKU_CODE) {
        Purchase p;
        long uid;
        // This goes to the error log only; the user sees nothing.
        complain("Payload Purchase Called: " + SKU_CODE);
        p = mInventory.getPurchase(SKU_CODE);
        try {
            // A missing or non-numeric saved user id makes parseInt throw, which shows the
            // invalid-purchase toast. A SKU absent from the inventory leaves p null, and the check
            // below then throws into that same catch.
            uid = Integer.parseInt(PrefUtil.getFromPrefs(this, "__USER_ID__"));
            // Proceed purchasing the item when the payload is successfully verified
            if (verifyDeveloperPayload(p, uid)) {
                // A payload that fails the user check sends no request and shows nothing.
                String PAYLOAD = p.getDeveloperPayload();
                Api.getInstance(this).payloadPurchase(
                        PrefUtil.getFromPrefs(this, "__TOKEN__"),
                        PAYLOAD,
                        SKU_CODE,
                        this);
            }
        } catch (Exception e) {
            e.printStackTrace();
            String msg = getString(R.string.item_invalid_purchase);
            showMessage(msg);
        }
    }

    /**
     * Will get the price for a buyable item
     *
     * @param item item whose price is looked up by its purchasing id
     */
    public void getBuyablePrice(CelebrityPhoto item) {
        // It asks the helper for an inventory that includes details for just this SKU and copies
        // the price text onto the item. Any failure, such as unknown SKU details, is only logged
        // and leaves the price unchanged.
        String SKU_PURCHASE_ID = item.getPurchasingId();
        try {
            String[] moreSkus = new String[]{SKU_PURCHASE_ID};
            Inventory inventory = mHelper.queryInventory(true, Arrays.asList(moreSkus), null);
            String price = inventory.getSkuDetails(SKU_PURCHASE_ID).getPrice();
            item.setPrice(price);
        } catch (Exception e) {
            complain(e.getMessage());
        }
    }

    /* **************************************************************************************
     * **************************************************************************************/

    /**
     * A Listener that will listen when the Inventory has finished to be loaded
     */
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        @Override
        public void onQueryInventoryFinished(IabResult result,
                                             Inventory inventory) {

            // Have we been disposed of in the meantime? If so, quit.
            if (mHelper == null) return;

            // Is it a failure?
            if (result.isFailure()) {
                complain("Failed to query inventory: " + result);
                return;
            }
            mInventory = inventory;
        }
    };

    /**
     * Callback for when a purchase is finished
     */
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        // A failure with response code 7 is passed to payloadPurchase for the stored
        // mPurchaseCode, so purchaseItem must have set that first. Every failure closes the
        // dialog.
        @Override
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            // if we were disposed of in the meantime, quit.
            if (mHelper == null) return;

            if (result.isFailure()) {
                if (result.getResponse() == 7) {
                    payloadPurchase(mPurchaseCode);
                }
                setWaitScreen(false);
                return;
            }
            // The dialog is left open on success; it closes when the API reply reaches onSuccess
            // or onFailure.
            if (!verifyDeveloperPayload(purchase)) {
                complain("Error purchasing. Authenticity verification failed.");
                setWaitScreen(false);
                return;
            }

            String SKU_CODE = purchase.getSku();
            purchaseItemApi(SKU_CODE);
        }
    };

    // Called when consumption is complete
    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        // Logs the outcome and refreshes the selfie tab whether or not consumption worked, then
        // closes the dialog.
        @Override
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            Log.d(TAG, "Consumption finished. Purchase: " + purchase + ", result: " + result);

            // If we were disposed of in the meantime, quit.
            if (mHelper == null) return;

            if (result.isSuccess()) {
                // successfully consumed
                Log.d(TAG, "Consumption successful. Provisioning.");
            } else {
                complain("Error while consuming: " + result);
            }
            updateUi();
            setWaitScreen(false);
            Log.d(TAG, "End consumption flow.");
        }
    };

    /* **************************************************************************************
     * **************************************************************************************/

    void setWaitScreen(boolean set) {
        // Calling this with true while the dialog already shows just shows it again. Calling it
        // with false before any dialog exists, or when it is hidden, does nothing.
        if (set) {
            if (loading == null) {
                loading = new ProgressDialog(this);
                loading.setMessage(getString(R.string.loading));
            }
            loading.show();
        } else if (loading != null) {
            if (loading.isShowing()) {
                loading.dismiss();
            }
        }
    }

    /**
     * Errors passed here are written to the error log only and never shown to the user.
     */
    void complain(String message) {
        Log.e(TAG, " **** " + message);
    }

    void showMessage(String message) {
        // Uses a long toast, so it needs a live activity context.
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /* **************************************************************************************
     * **************************************************************************************/

    @Override
    public void receivedBroadcast() {
        // Received a broadcast notification that the inventory of items has changed
        Log.d(TAG, "Received broadcast notification. Querying inventory.");
        // Refreshes mInventory so ownership checks see the updated purchases; if another async
        // call is running the refresh is skipped and only logged.
        try {
            mHelper.queryInventoryAsync(mGotInventoryListener);
        } catch (IabHelper.IabAsyncInProgressException e) {
            complain("Error querying inventory. Another async operation in progress.");
        }
    }

    /* **************************************************************************************
     * **************************************************************************************/

    public String getCelebrityName() {
        // These getters return the static values set by the most recently created instance, which
        // may be null when extras were missing.
        return celebrityName;
    }

    public long getCelebrityId() {
        return celebrityId;
    }

    public String getStoreUrl() {
        return celebrityStoreUrl;
    }

    public String getTicketsUrl() {
        return celebrityTicketsUrl;
    }

    public String getSongsUrl() {
        return celebritySongsUrl;
    }

    public String getScoreboardUrl() {
        return celebrityScoreboardsUrl;
    }

    public String getMatchesUrl() {
        return celebrityMatchesUrl;
    }

    private void setCelebrityName(String name) {
        // Private setters are called only from getExtras, and every one writes a static field
        // shared by all instances.
        celebrityName = name;
    }

    private void setStoreUrl(String url) {
        celebrityStoreUrl = url;
    }

    private void setTicketsUrl(String url) {
        celebrityTicketsUrl = url;
    }

    private void setSongsUrl(String url) {
        celebritySongsUrl = url;
    }

    private void setScoreboardUrl(String url) {
        celebrityScoreboardsUrl = url;
    }

    private void setMatchesUrl(String url) {
        celebrityMatchesUrl = url;
    }

    private void setCelebrityId(long id) {
        celebrityId = id;
    }

    static {
        // Runs once when the class loads, before any instance exists, so AppCompat can load vector
        // drawables referenced from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }
}
