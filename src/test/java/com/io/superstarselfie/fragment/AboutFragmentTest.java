/*
 * Signs a user in, opens the main screen at pager page 4 and takes the view of the AboutFragment
 * found among the fragment manager's fragments. It then checks the version text and that each link
 * on the page starts the right activity: the terms screen, then a view intent for each of the
 * three social pages. The three social URLs come from string resources.
 */
package com.io.superstarselfie.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.io.superstarselfie.AppTestSupport;
import com.io.superstarselfie.R;
import com.io.superstarselfie.activity.MainActivity;
import com.io.superstarselfie.activity.TermsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AboutFragmentTest {

    @Test
    public void showsTheVersionAndOpensTheTermsAndTheAppsPages() {
        AppTestSupport.backend();
        // The sign-in comes before MainActivity is built, so the activity starts with a signed-in
        // user.
        AppTestSupport.signIn(RuntimeEnvironment.getApplication());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(4);
        // Idling lets the pager create the fragment for page 4 before the fragment list is
        // searched.
        shadowOf(Looper.getMainLooper()).idle();
        View about = null;
        // If no AboutFragment is found, about stays null and the version lookup fails with a
        // NullPointerException.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AboutFragment) {
                about = fragment.getView();
            }
        }

        assertEquals("Version 2.2.0", ((TextView) about.findViewById(R.id.version)).getText().toString());
        click(about, R.id.terms_politics);
        assertEquals(TermsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // links and urls are parallel arrays, so each index pairs a view with the URL it must
        // open.
        int[] links = {R.id.facebook_link, R.id.instagram_link, R.id.twitter_link};
        int[] urls = {R.string.facebook_url, R.string.instagram_url, R.string.twitter_url};
        for (int i = 0; i < links.length; i++) {
            click(about, links[i]);
            // getNextStartedActivity takes each started intent off the queue, so every loop pass
            // reads the intent from its own click.
            Intent page = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            assertEquals(main.getString(urls[i]), page.getDataString());
        }
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
