package com.io.superstarselfie.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.io.superstarselfie.R;

/**
 * Shows a web page in a WebView; links open in the same view. The page is the "url" argument
 * unless a subclass supplies another through getUrl.
 */
public class WebViewFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        WebView webView = (WebView) inflater.inflate(R.layout.fragment_web_view, container, false);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getUrl());
        return webView;
    }

    protected String getUrl() {
        return getArguments().getString("url");
    }
}
