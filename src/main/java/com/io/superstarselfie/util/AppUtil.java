package com.io.superstarselfie.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.provider.MediaStore;

import com.io.superstarselfie.activity.LoginActivity;

import java.io.File;

/**
 * The signed-in user's stored values, the selfies folder and the gallery entries of its files.
 */
public class AppUtil {

    /**
     * Preference keys of saveUserPrefs, in the order of its array: id, name, e-mail, gender,
     * token, Facebook id, phone and birthday.
     */
    private static final String[] USER_KEYS = {"__USER_ID__", "__USER_NAME__", "__USER_EMAIL__",
            "__USER_GENDER__", "__TOKEN__", "__FACEBOOK_ID__", "__USER_PHONE__", "__USER_BIRTHDAY__"};

    public static void saveUserPrefs(Context context, String[] user) {
        for (int i = 0; i < USER_KEYS.length; i++) {
            PrefUtil.saveToPrefs(context, USER_KEYS[i], user[i]);
        }
    }

    /**
     * Forgets the signed-in user and opens the login screen on a fresh task.
     */
    public static void logout(Activity activity) {
        for (String key : USER_KEYS) {
            PrefUtil.saveToPrefs(activity, key, AndroidUtil.emptyString());
        }
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * The app's own folder of selfies under the pictures directory.
     */
    public static File getFolder() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "SuperstarSelfie");
    }

    public static void addImageToGallery(String filePath, Context context) {
        // The media scanner adds the file itself: since Android 10 the media store refuses a
        // path (_data) written by the app.
        MediaScannerConnection.scanFile(context, new String[]{filePath}, new String[]{"image/jpeg"}, null);
    }

    /**
     * Removes the file's gallery entry, then the file itself.
     */
    public static void deleteFileFromMediaStore(ContentResolver contentResolver, File file) {
        contentResolver.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                MediaStore.MediaColumns.DATA + "=?", new String[]{file.getAbsolutePath()});
        if (file.exists()) {
            file.delete();
        }
    }
}
