package com.io.superstarselfie.util;

import android.content.Context;

import com.io.superstarselfie.SuperstarSelfieApplication;

/**
 * Checks a purchase's developer payload. CelebrityActivity.purchaseItem sets it to the signed-in
 * user's token, so only that user's purchases pass.
 */
public class Payload {

    /**
     * True when the payload is the stored token of a signed-in user.
     */
    public static boolean isValid(String payload) {
        String token = PrefUtil.getFromPrefs(context(), "__TOKEN__");
        return !token.isEmpty() && token.equals(payload);
    }

    /**
     * True when the payload is valid and uid is the signed-in user's id.
     */
    public static boolean isValid(String payload, long uid) {
        return isValid(payload) && String.valueOf(uid).equals(PrefUtil.getFromPrefs(context(), "__USER_ID__"));
    }

    private static Context context() {
        return SuperstarSelfieApplication.getInstance();
    }
}
