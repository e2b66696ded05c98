/*
 * Shows the terms-of-use screen, with a link that opens the terms URL. A button stores in
 * preferences that the terms were read, then leaves with a back press. The saved read state is
 * loaded in onCreate, and if it is already set, the "i read" text is hidden when the view is first
 * built. The link is drawn through an inner URLSpan subclass with no underline, in the primary
 * dark color.
 */
package com.io.superstarselfie.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.io.superstarselfie.R;
import com.io.superstarselfie.util.PrefUtil;

public class TermsFragment extends Fragment {
    private Unbinder unbinder;
    /**
     * Read once in onCreate, and not updated when the button is tapped, because the screen closes
     * right after.
     */
    private boolean isTermsRead;
    private View mRootView;

    @BindView(R.id.open_terms) TextView openTerms;
    @BindView(R.id.i_read) TextView iReadText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isTermsRead = PrefUtil.isTermsRead(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The link span and the hidden state are set only on first inflation; a reused view keeps
        // them.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_terms, container, false);
            unbinder = ButterKnife.bind(this, mRootView);

            clickableTextUi();

            // if the terms were already read then do not display the `i_read`
            // text anymore.
            if (isTermsRead) {
                iReadText.setVisibility(View.GONE);
            }
        } else {
            unbinder = ButterKnife.bind(this, mRootView);
        }

        return mRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.termsRead)
    public void onClick() {
        // Stores true under "__terms__" before leaving the screen.
        PrefUtil.saveToPrefs(getActivity(), "__terms__", true);
        getActivity().onBackPressed();
    }

    /**
     * Create a clickable text to open the terms of use
     */
    private void clickableTextUi() {
        SpannableString termsClick = new SpannableString(getString(R.string.read_terms));
        termsClick.setSpan(new URLSpanNoUnderline( getString(R.string.terms_url) ), 0, openTerms.length(), 0);

        openTerms.setText(termsClick);
        // LinkMovementMethod makes the URL span react to taps, which opens the link.
        openTerms.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight color means a tapped link shows no highlight.
        openTerms.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * An inner, non-static class, so updateDrawState can reach the fragment's getActivity.
     */
    class URLSpanNoUnderline extends URLSpan {
        URLSpanNoUnderline(String url) {
            super(url);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            // The color is resolved through the fragment's activity each time the draw state
            // updates, so this needs the fragment attached.
            ds.setColor(ContextCompat.getColor(getActivity(), R.color.primary_dark));
        }
    }
}
