package com.io.superstarselfie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.io.superstarselfie.R;
import com.io.superstarselfie.fragment.TermsFragment;
import com.io.superstarselfie.util.PrefUtil;

/**
 * Hosts TermsFragment. Reached after the first sign-in, it goes on to MainActivity once the terms
 * are marked read; opened from the about page, where they were read before, Back just closes it.
 */
public class TermsActivity extends AppCompatActivity {

    /**
     * Whether the terms were already read when this screen opened.
     */
    private boolean readBefore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms);
        readBefore = PrefUtil.isTermsRead(this);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.terms_container, new TermsFragment())
                    .commit();
        }
    }

    /**
     * TermsFragment calls this after storing "__terms__".
     */
    @Override
    public void onBackPressed() {
        if (!readBefore && PrefUtil.isTermsRead(this)) {
            // MainActivity starts a fresh task, so Back from it does not come back to sign-in.
            Intent i = new Intent(this, MainActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
