package com.io.superstarselfie.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's stored values, in the default shared preferences. The signed-in user is kept under
 * "__TOKEN__", "__USER_ID__" and the other keys of AppUtil.saveUserPrefs; "__terms__" is true
 * once the terms of use were read.
 */
public class PrefUtil {

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * The stored text, or "" when nothing is stored under the key.
     */
    public static String getFromPrefs(Context context, String key) {
        return prefs(context).getString(key, AndroidUtil.emptyString());
    }

    public static void saveToPrefs(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void saveToPrefs(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static boolean isTermsRead(Context context) {
        return prefs(context).getBoolean("__terms__", false);
    }
}
