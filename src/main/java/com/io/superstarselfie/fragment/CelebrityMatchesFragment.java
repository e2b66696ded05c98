/*
 * The host must be a CelebrityActivity, because getUrl casts it and asks it for the matches URL.
 */
package com.io.superstarselfie.fragment;

import com.io.superstarselfie.activity.CelebrityActivity;

/**
 * The celebrity's matches page.
 */
public class CelebrityMatchesFragment extends WebViewFragment {

    @Override
    protected String getUrl() {
        return ((CelebrityActivity) getActivity()).getMatchesUrl();
    }
}
