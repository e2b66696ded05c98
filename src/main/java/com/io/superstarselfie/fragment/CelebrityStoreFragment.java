/*
 * The host must be a CelebrityActivity, because getUrl casts it and asks it for the store URL.
 */
package com.io.superstarselfie.fragment;

import com.io.superstarselfie.activity.CelebrityActivity;

/**
 * The celebrity's store page.
 */
public class CelebrityStoreFragment extends WebViewFragment {

    @Override
    protected String getUrl() {
        return ((CelebrityActivity) getActivity()).getStoreUrl();
    }
}
