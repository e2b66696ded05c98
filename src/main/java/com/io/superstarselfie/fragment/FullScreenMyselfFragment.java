/*
 * Shows the user's own selfies full screen in a swipeable pager and lets them share or delete the
 * current one. The file paths and the start index arrive in the arguments under "images" and
 * "current". onCreate copies the paths into mSelfies, which the adapter, the counter, sharing and
 * deletion all index by the pager's current item. A confirmed deletion removes the file through
 * the media store and drops the path from mSelfies. It then tells the hosting MainActivity which
 * position went and closes the screen with a back press.
 */
package com.io.superstarselfie.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.io.superstarselfie.R;
import com.io.superstarselfie.activity.MainActivity;
import com.io.superstarselfie.adapter.FullscreenMyselfieAdapter;
import com.io.superstarselfie.util.AndroidUtil;
import com.io.superstarselfie.util.AppUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FullScreenMyselfFragment extends Fragment implements ViewPager.OnPageChangeListener {
    /**
     * Absolute file paths of the selfies. Pager positions index straight into this list, so it
     * must stay in step with the adapter's contents.
     */
    private List<String> mSelfies;
    private View mRootView;
    private Unbinder unbinder;

    @BindView(R.id.myselfiePager) ViewPager mViewPager;
    @BindView(R.id.index) TextView index;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // get selfies
        mSelfies = new ArrayList<>(getSelfies());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflated only once. Later calls reuse the same root view and bind it again.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_myselfie_fullscreen, container, false);
            unbinder = ButterKnife.bind(this, mRootView);
        } else {
            unbinder = ButterKnife.bind(this, mRootView);
        }

        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (mSelfies != null) {
            mViewPager.setAdapter(new FullscreenMyselfieAdapter(getActivity(), mSelfies));
        }

        // The start index comes from the arguments under "current", and is 0 when there are none.
        mViewPager.setCurrentItem(getCurrentSelfie());

        mViewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Same format as the gallery counter: position 0 of 5 selfies shows "01", the "of" text,
        // then "05".
        index.setText(
                String.format(Locale.getDefault(), "%02d", position + 1) +
                        " " + getString(R.string.of) + " " +
                        String.format(Locale.getDefault(), "%02d", mSelfies.size())
        );
    }

    @Override
    public void onPageSelected(int position) {}

    @Override
    public void onPageScrollStateChanged(int state) {}

    @SuppressWarnings("unused")
    @OnClick(R.id.close)
    public void closeButtonClick() {
        getActivity().onBackPressed();
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.delete)
    public void deleteButtonClick() {
        // The position is read when the button is tapped and captured by the dialog, so a
        // confirmation applies to the page shown at tap time.
        deleteSelfie(mViewPager.getCurrentItem());
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.share)
    public void onShareButtonClick() {
        // Shares the path at the pager's current page.
        shareSelfie(mSelfies.get(mViewPager.getCurrentItem()));
    }

    private ArrayList<String> getSelfies() {
        // getStringArrayList yields null when "images" is missing from the arguments.
        return getArguments() != null? getArguments().getStringArrayList("images") : new ArrayList<>();
    }

    private int getCurrentSelfie() {
        return getArguments() != null ? getArguments().getInt("current") : 0;
    }

    private void shareSelfie(String image) {
        Intent share = new Intent(Intent.ACTION_SEND);
        Uri imageUri = Uri.parse("file://" + image);

        // The MIME type tells receiving apps what the stream holds. The chooser lets the user pick
        // the target app each time.
        share.setType("image/jpeg");
        share.putExtra(Intent.EXTRA_STREAM, imageUri);
        startActivity(Intent.createChooser(share, getString(R.string.share_selfie)));
    }

    private void deleteSelfie(final int position) {
        // The dialog cannot be dismissed by tapping outside it, so the user must answer. Choosing
        // no does nothing.
        new AlertDialog.Builder(getActivity())
                .setMessage(getString(R.string.delete_selfie))
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // position indexes mSelfies as it stood when the delete button was tapped.
                        File file = new File(mSelfies.get(position));
                        AppUtil.deleteFileFromMediaStore(getActivity().getContentResolver(), file);

                        AndroidUtil.showToast(getActivity(), getString(R.string.selfie_deleted));
                        afterSelfieDeleted(position);
                    }
                })
                .setNegativeButton(android.R.string.no, null).setCancelable(false)
                .show();
    }

    private void afterSelfieDeleted(int position) {
        // The path is removed before the adapter is notified, so the pager sees the new count.
        mSelfies.remove(position);

        mViewPager.getAdapter().notifyDataSetChanged();

        ((MainActivity) getActivity()).updateMyselfies(position);
        getActivity().onBackPressed();
    }
}
