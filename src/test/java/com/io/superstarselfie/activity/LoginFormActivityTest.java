/*
 * Tests e-mail sign-in against the test backend. The right password stores the token and birthday
 * and opens TermsActivity until the terms flag is set, after which it opens MainActivity. A wrong
 * password shows the server's message and leaves the form open. With no active network, the app's
 * own no-internet message is shown. signIn() builds a fresh form for each attempt. latestMessage()
 * reads the text of the most recent dialog and is shared with ForgotPasswordActivityTest.
 */
package com.io.superstarselfie.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.io.superstarselfie.AppTestSupport;
import com.io.superstarselfie.R;
import com.io.superstarselfie.util.PrefUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginFormActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.backend();
    }

    @Test
    public void rightPasswordGoesToTermsFirstThenToMain() {
        LoginFormActivity form = signIn(AppTestSupport.PASSWORD);
        // The form finishes only after the backend answers, so the test polls before it reads the
        // started activity and the preferences.
        AppTestSupport.waitFor(() -> form.isFinishing());
        assertEquals(TermsActivity.class.getName(), startedFrom(form));
        assertEquals(AppTestSupport.TOKEN, PrefUtil.getFromPrefs(form, "__TOKEN__"));
        // The birthday is stored in day/month/year form, as the backend returns it for the test
        // user.
        assertEquals("17/05/1990", PrefUtil.getFromPrefs(form, "__USER_BIRTHDAY__"));

        // Once the terms are accepted, the same sign-in skips TermsActivity.
        PrefUtil.saveToPrefs(form, "__terms__", true);
        LoginFormActivity again = signIn(AppTestSupport.PASSWORD);
        AppTestSupport.waitFor(() -> again.isFinishing());
        assertEquals(MainActivity.class.getName(), startedFrom(again));
    }

    @Test
    public void wrongPasswordShowsTheServerMessageAndNoConnectionADialog() {
        LoginFormActivity form = signIn("wrong");
        AppTestSupport.waitFor(() -> "Invalid e-mail or password.".equals(latestMessage()));
        assertFalse(form.isFinishing());

        ConnectivityManager cm = (ConnectivityManager) form.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the form reports no connection, so it shows the message without
        // sending a request.
        shadowOf(cm).setActiveNetworkInfo(null);
        form.findViewById(R.id.enterEmailLogin).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(form.getString(R.string.no_internet), latestMessage());
    }

    /**
     * Builds a new form with the test e-mail and the given password, taps the sign-in button and
     * runs the queued tasks. The backend's answer may still be pending when it returns.
     */
    private static LoginFormActivity signIn(String password) {
        LoginFormActivity form = Robolectric.buildActivity(LoginFormActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.email)).setText(AppTestSupport.EMAIL);
        ((EditText) form.findViewById(R.id.pass)).setText(password);
        form.findViewById(R.id.enterEmailLogin).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return form;
    }

    private static String startedFrom(LoginFormActivity form) {
        // The shadow hands out the next intent that was started, and this reads the class it
        // targets.
        return shadowOf(form).getNextStartedActivity().getComponent().getClassName();
    }

    static String latestMessage() {
        // Returns null when no dialog has been shown or when the dialog has no standard message
        // view, so callers compare with the text on the left of equals.
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null ? null : (TextView) dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }
}
