// Stand-in for the Facebook SDK's entry point (com.facebook.FacebookSdk). There is no Facebook
// here: initialising only records that the app did it, which a sign-in needs first.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private static Context sApplicationContext;

    private FacebookSdk() {
    }

    public static synchronized void sdkInitialize(Context context) {
        sApplicationContext = context.getApplicationContext();
    }

    public static synchronized boolean isInitialized() {
        return sApplicationContext != null;
    }
}
