/*
 * The host must be a CelebrityActivity, because getUrl casts it and asks it for the scoreboard
 * URL.
 */
package com.io.superstarselfie.fragment;

import com.io.superstarselfie.activity.CelebrityActivity;

/**
 * The celebrity's scoreboard page.
 */
public class CelebrityScoreboardFragment extends WebViewFragment {

    @Override
    protected String getUrl() {
        return ((CelebrityActivity) getActivity()).getScoreboardUrl();
    }
}
