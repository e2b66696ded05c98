/*
 * Application subclass that stores a static reference to itself, starts the Facebook SDK and
 * OneSignal push at launch, and lazily builds one shared analytics Tracker. When the user taps a
 * push notification, the handler opens either the login screen or the main screen, depending on
 * the stored token.
 */
package com.io.superstarselfie;

import android.app.Application;
import android.content.Intent;

import com.facebook.FacebookSdk;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.io.superstarselfie.activity.LoginActivity;
import com.io.superstarselfie.activity.MainActivity;
import com.io.superstarselfie.util.AndroidUtil;
import com.io.superstarselfie.util.PrefUtil;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

public class SuperstarSelfieApplication extends Application {

    private static SuperstarSelfieApplication instance;

    private Tracker mTracker;

    @Override
    public void onCreate() {
        super.onCreate();

        // Set before OneSignal is started, because the notification handler reads the app through
        // getInstance() rather than holding its own reference.
        setInstance(this);

        FacebookSdk.sdkInitialize(this);

        OneSignal.startInit(this)
            .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
            .setNotificationOpenedHandler(new SSSNotificationOpenedHandler())
            .init();
    }

    public static synchronized SuperstarSelfieApplication getInstance() {
        return instance;
    }

    public static synchronized void setInstance(SuperstarSelfieApplication application) {
        instance = application;
    }

    synchronized public Tracker getDefaultTracker() {
        // Built on the first call only; the method is synchronized, so concurrent first callers
        // still end up sharing one tracker.
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            mTracker = analytics.newTracker(R.xml.global_tracker);
        }
        return mTracker;
    }

    public class SSSNotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {
        @Override
        public void notificationOpened(OSNotificationOpenResult result) {
            Intent intent;
            // A stored "__TOKEN__" equal to AndroidUtil.emptyString() counts as signed out and
            // opens LoginActivity; any other value opens MainActivity.
            if (PrefUtil.getFromPrefs(SuperstarSelfieApplication.getInstance(), "__TOKEN__").equals(AndroidUtil.emptyString())) {
                intent = new Intent(SuperstarSelfieApplication.getInstance(), LoginActivity.class);
            } else {
                intent = new Intent(SuperstarSelfieApplication.getInstance(), MainActivity.class);
            }

            // NEW_TASK is required because the start comes from a non-activity context, and
            // REORDER_TO_FRONT brings an existing instance of the screen forward instead of
            // stacking a new one.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        }
    }
}
