/*
 * The host must be a CelebrityActivity, because getUrl casts it and asks it for the songs URL.
 */
package com.io.superstarselfie.fragment;

import com.io.superstarselfie.activity.CelebrityActivity;

/**
 * The celebrity's music page.
 */
public class CelebrityMusicFragment extends WebViewFragment {

    @Override
    protected String getUrl() {
        return ((CelebrityActivity) getActivity()).getSongsUrl();
    }
}
