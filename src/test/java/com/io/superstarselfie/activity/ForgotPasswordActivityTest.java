/*
 * Checks the forgotten-password flow end to end: the e-mail typed on LoginFormActivity is carried
 * in the intent it starts, and ForgotPasswordActivity shows the text of the backend's answer in a
 * dialog. The answer arrives after the click returns, so the test polls
 * LoginFormActivityTest.latestMessage() with AppTestSupport.waitFor. A known address and an
 * unknown one each get a different message.
 */
package com.io.superstarselfie.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.io.superstarselfie.AppTestSupport;
import com.io.superstarselfie.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordActivityTest {

    @Test
    public void theFormsEmailIsCarriedOverAndTheServerMessageShown() {
        AppTestSupport.backend();
        LoginFormActivity form = Robolectric.buildActivity(LoginFormActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.email)).setText(AppTestSupport.EMAIL);
        click(form.findViewById(R.id.forgot));
        // The intent started by the form is used to launch the next screen, so any extras it
        // carries reach the new activity.
        Intent intent = shadowOf(form).getNextStartedActivity();
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class, intent).setup().get();
        EditText email = forgot.findViewById(R.id.email);
        assertEquals(AppTestSupport.EMAIL, email.getText().toString());

        click(forgot.findViewById(R.id.resetPassword));
        AppTestSupport.waitFor(() -> "We have e-mailed your password reset link.".equals(LoginFormActivityTest.latestMessage()));
        // An address the backend does not know gets a different message, shown in a new dialog.
        email.setText("nobody@example.com");
        click(forgot.findViewById(R.id.resetPassword));
        AppTestSupport.waitFor(() -> "We can't find a user with that e-mail address.".equals(LoginFormActivityTest.latestMessage()));
    }

    private static void click(View view) {
        view.performClick();
        // Runs the main-looper tasks posted by the click before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
