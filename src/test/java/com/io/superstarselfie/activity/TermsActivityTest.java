/*
 * Checks the terms screen. Its link span opens the terms URL in a view intent. Confirming that the
 * terms were read either marks them read and moves on to the main screen, or, when they were read
 * before, just closes without starting anything. Preferences written through one activity are seen
 * by the next activity built in the same test, and the second test uses this to preset the read
 * flag.
 */
package com.io.superstarselfie.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.io.superstarselfie.R;
import com.io.superstarselfie.util.PrefUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TermsActivityTest {

    @Test
    public void linkOpensTheTermsAndReadingThemGoesOnToMain() {
        TermsActivity terms = Robolectric.buildActivity(TermsActivity.class).setup().get();
        TextView link = terms.findViewById(R.id.open_terms);
        ((Spanned) link.getText()).getSpans(0, link.length(), ClickableSpan.class)[0].onClick(link);
        Intent view = shadowOf(terms).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(terms.getString(R.string.terms_url), view.getDataString());

        click(terms.findViewById(R.id.termsRead));
        assertTrue(PrefUtil.isTermsRead(terms));
        assertTrue(terms.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(terms).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void termsReadBeforeJustClose() {
        TermsActivity first = Robolectric.buildActivity(TermsActivity.class).setup().get();
        // The first activity serves only as a Context for writing "__terms__", so the second
        // activity is created with the terms already read.
        PrefUtil.saveToPrefs(first, "__terms__", true);
        TermsActivity terms = Robolectric.buildActivity(TermsActivity.class).setup().get();
        // With the terms read, the i_read view is hidden.
        assertEquals(View.GONE, terms.findViewById(R.id.i_read).getVisibility());

        click(terms.findViewById(R.id.termsRead));
        assertTrue(terms.isFinishing());
        // Null means closing started no further activity.
        assertNull(shadowOf(terms).getNextStartedActivity());
    }

    /**
     * Idling the main looper runs the click's posted work before the caller asserts.
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
