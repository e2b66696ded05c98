package com.io.superstarselfie.util;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Small helpers for dialogs, toasts, texts and dates.
 */
public class AndroidUtil {

    public static String emptyString() {
        return "";
    }

    /**
     * Shows the message with an OK button, which calls the listener when there is one.
     */
    public static void showSimpleDialog(Context context, String message, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, listener)
                .show();
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Turns the server's "yyyy-MM-dd" date into "dd/MM/yyyy"; an empty or unreadable date gives
     * an empty string.
     */
    public static String parseDateToddMMyyyy(String time) {
        if (time == null || time.isEmpty()) {
            return emptyString();
        }
        try {
            SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            SimpleDateFormat output = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            return output.format(input.parse(time));
        } catch (ParseException e) {
            return emptyString();
        }
    }
}
