// Stand-in for Facebook's AccessToken (com.facebook.AccessToken): the token of the Facebook account
// signed in on the device. Only a test or a try sets one (setCurrentAccessToken); there is none by
// default, so a Facebook sign-in answers cancelled.
package com.facebook;

public final class AccessToken {

    private static AccessToken sCurrent;

    private final String mToken;

    public AccessToken(String token) {
        mToken = token;
    }

    public String getToken() {
        return mToken;
    }

    public static synchronized AccessToken getCurrentAccessToken() {
        return sCurrent;
    }

    /**
     * Signs an account in on the device (null signs it out).
     */
    public static synchronized void setCurrentAccessToken(AccessToken token) {
        sCurrent = token;
    }
}
