/*
 * The host must be a CelebrityActivity, because getUrl casts it and asks it for the tickets URL.
 */
package com.io.superstarselfie.fragment;

import com.io.superstarselfie.activity.CelebrityActivity;

/**
 * The celebrity's tickets page.
 */
public class CelebrityTicketsFragment extends WebViewFragment {

    @Override
    protected String getUrl() {
        return ((CelebrityActivity) getActivity()).getTicketsUrl();
    }
}
