/*
 * Drives the sign-up screen under Robolectric, with the backend from AppTestSupport.backend set up
 * before each test. The one test fills the four fields in turn and checks the sign-up button
 * enables only when all four hold text. It then checks that differing passwords give a message and
 * keep the screen open. Finally it signs up and checks that the screen moves to the terms screen
 * and that the email and gender were saved in preferences.
 */
package com.io.superstarselfie.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.io.superstarselfie.AppTestSupport;
import com.io.superstarselfie.R;
import com.io.superstarselfie.util.PrefUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.backend();
    }

    @Test
    public void signUpNeedsFourFieldsAndMatchingPasswordsThenSignsIn() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        View signup = register.findViewById(R.id.signup);
        // nanoTime gives a different address on each run, so this sign-up does not meet an address
        // the backend already holds.
        String email = "new-" + System.nanoTime() + "@example.com";
        int[] fields = {R.id.name, R.id.email, R.id.pass, R.id.confirmPass};
        String[] values = {"New Fan", email, "pw1", "pw2"};
        for (int i = 0; i < fields.length; i++) {
            // The check comes before each setText, so it covers zero to three filled fields; the
            // filled-in fourth is checked after the loop.
            assertFalse(signup.isEnabled());
            ((EditText) register.findViewById(fields[i])).setText(values[i]);
        }
        assertTrue(signup.isEnabled());

        click(signup);
        // The message is read through LoginFormActivityTest.latestMessage, and the mismatch must
        // not finish the activity.
        assertEquals(register.getString(R.string.pass_dont_match), LoginFormActivityTest.latestMessage());
        assertFalse(register.isFinishing());

        ((EditText) register.findViewById(R.id.confirmPass)).setText("pw1");
        click(register.findViewById(R.id.male));
        click(signup);
        // Sign-up answers asynchronously, so the test waits for the activity to finish before it
        // reads the intent it started.
        AppTestSupport.waitFor(() -> register.isFinishing());
        Intent next = shadowOf(register).getNextStartedActivity();
        assertEquals(TermsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(email, PrefUtil.getFromPrefs(register, "__USER_EMAIL__"));
        assertEquals("male", PrefUtil.getFromPrefs(register, "__USER_GENDER__"));
    }

    /**
     * Idling the main looper runs what the click posted before the caller asserts.
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
