/*
 * Shows the About screen. It inflates fragment_about and binds its views and click handlers with
 * ButterKnife. It writes the build's version name into the version text and opens TermsActivity
 * from the terms text. Each social link sends its URL, kept as a string resource, to whatever app
 * handles ACTION_VIEW.
 */
package com.io.superstarselfie.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.io.superstarselfie.BuildConfig;
import com.io.superstarselfie.R;
import com.io.superstarselfie.activity.TermsActivity;

/**
 * The app's version, its terms of use and links to its Facebook, Instagram and Twitter pages.
 */
public class AboutFragment extends Fragment {

    @BindView(R.id.terms_politics) TextView terms;
    @BindView(R.id.version) TextView version;

    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_about, container, false);
        // Kept so onDestroyView can drop the bound views and click listeners once the view goes.
        unbinder = ButterKnife.bind(this, rootView);

        // VERSION_NAME comes from the build, so the text follows the build's version setting with
        // no code change.
        version.setText(getString(R.string.version, BuildConfig.VERSION_NAME));
        terms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), TermsActivity.class));
            }
        });
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound fields are null, so nothing may touch them once the view is
        // destroyed.
        unbinder.unbind();
    }

    @OnClick(R.id.facebook_link)
    public void onFacebookLinkClick() {
        openLink(R.string.facebook_url);
    }

    @OnClick(R.id.instagram_link)
    public void onInstagramLinkClick() {
        openLink(R.string.instagram_url);
    }

    @OnClick(R.id.twitter_link)
    public void onTwitterLinkClick() {
        openLink(R.string.twitter_url);
    }

    /**
     * Takes a string resource id, not the URL itself; the system picks the app that opens the
     * link, and startActivity throws ActivityNotFoundException if none can.
     */
    private void openLink(int url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(url))));
    }
}
