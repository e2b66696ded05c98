package com.io.superstarselfie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.io.superstarselfie.activity.LoginActivity;
import com.io.superstarselfie.activity.MainActivity;
import com.onesignal.OneSignal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SuperstarSelfieApplicationTest {

    @Test
    public void openedNotificationLeadsToLoginOrToMainBySignIn() {
        Application app = RuntimeEnvironment.getApplication();
        OneSignal.openNotification();
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        AppTestSupport.signIn(app);
        OneSignal.openNotification();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
