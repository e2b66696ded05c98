/*
 * Tests the launcher screen: its buttons open the e-mail sign-in form and registration, and a user
 * who is already signed in is sent straight to MainActivity. The Facebook button does nothing
 * while there is no Facebook access token. With a token, it signs in through the backend, saves
 * the app token and the Facebook id to preferences, and opens TermsActivity. setUp prepares the
 * backend for each test, and tearDown clears the static Facebook token so that it cannot leak into
 * later tests.
 */
package com.io.superstarselfie.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.facebook.AccessToken;
import com.io.superstarselfie.AppTestSupport;
import com.io.superstarselfie.R;
import com.io.superstarselfie.util.PrefUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.backend();
    }

    @After
    public void tearDown() {
        AccessToken.setCurrentAccessToken(null);
    }

    @Test
    public void launcherLeadsToTheFormsAndASignedInUserSkipsIt() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With no one signed in, the screen stays open, and each button starts its activity
        // without finishing it.
        assertFalse(login.isFinishing());
        click(login.findViewById(R.id.emailLogin));
        assertEquals(LoginFormActivity.class.getName(), next(login).getComponent().getClassName());
        click(login.findViewById(R.id.newLogin));
        assertEquals(RegisterActivity.class.getName(), next(login).getComponent().getClassName());

        // Once signed in, a new launch finishes straight away and opens MainActivity.
        AppTestSupport.signIn(login);
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(again.isFinishing());
        assertEquals(MainActivity.class.getName(), next(again).getComponent().getClassName());
    }

    @Test
    public void facebookSignInIsCancelledWithoutAnAccountAndSignsInWithOne() {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.fbLogin));
        assertFalse(login.isFinishing());
        // Without a token nothing is started, so next() returns null.
        assertNull(next(login));

        // The nanoTime suffix makes the token differ on every run.
        AccessToken.setCurrentAccessToken(new AccessToken("fb-token-" + System.nanoTime()));
        click(login.findViewById(R.id.fbLogin));
        AppTestSupport.waitFor(() -> login.isFinishing());
        assertEquals(TermsActivity.class.getName(), next(login).getComponent().getClassName());
        // Both values are stored only after the backend accepts the token.
        assertFalse(PrefUtil.getFromPrefs(login, "__TOKEN__").isEmpty());
        assertFalse(PrefUtil.getFromPrefs(login, "__FACEBOOK_ID__").isEmpty());
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent next(LoginActivity activity) {
        // Each call removes the intent it returns from the shadow's queue, so repeated calls read
        // successive launches.
        return shadowOf(activity).getNextStartedActivity();
    }
}
