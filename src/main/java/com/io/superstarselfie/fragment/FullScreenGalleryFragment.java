/*
 * Shows a celebrity's gallery images full screen in a swipeable pager, opening at a chosen image.
 * The gallery items and the start index come from the fragment arguments under "_gallery_" and
 * "_currentImgPosition_". onCreate copies the items, and onViewCreated hands them to a pager
 * adapter and jumps to the start index. The fragment then listens to page scrolls to keep an "NN
 * of MM" counter current. The title is read from the hosting CelebrityActivity, so the fragment
 * must be attached to that activity, and the close button leaves by sending a back press to it.
 */
package com.io.superstarselfie.fragment;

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
import com.io.superstarselfie.activity.CelebrityActivity;
import com.io.superstarselfie.adapter.FullscreenGalleryAdapter;
import com.io.superstarselfie.api.pojo.CelebrityGallery;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FullScreenGalleryFragment extends Fragment implements ViewPager.OnPageChangeListener {
    /**
     * Copy of the gallery taken in onCreate; its size is the total shown in the counter, and the
     * pager adapter reads from it.
     */
    private List<CelebrityGallery> mItems;
    private FullscreenGalleryAdapter mAdapter;
    private View mRootView;
    private Unbinder unbinder;

    @BindView(R.id.myselfiePager) ViewPager mViewPager;
    @BindView(R.id.index) TextView index;
    @BindView(R.id.title) TextView title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // get gallery
        mItems = new ArrayList<>(loadGallery());

        mAdapter = new FullscreenGalleryAdapter(getActivity(), mItems);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The root view is inflated only once. Later calls bind the same view again, and the title
        // is set only on the first inflation.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_celebrity_gallery_fullscreen, container, false);
            unbinder = ButterKnife.bind(this, mRootView);

            title.setText(((CelebrityActivity) getActivity()).getCelebrityName());
        } else {
            unbinder = ButterKnife.bind(this, mRootView);
        }

        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The pager gets a new adapter over mItems on every view creation, because the reused root
        // view may come back without one.
        mViewPager.setAdapter(new FullscreenGalleryAdapter(getActivity(), mItems));
        // The start index comes from the arguments, and is 0 (the first image) when there are
        // none.
        mViewPager.setCurrentItem(getPosition());

        mViewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The counter is 1-based and zero-padded to two digits, with the "of" string between the
        // two numbers. For example, position 2 with 12 items shows "03", then the "of" text, then
        // "12".
        index.setText(
                String.format(Locale.getDefault(), "%02d", position + 1) +
                        " " + getString(R.string.of) + " " +
                                String.format(Locale.getDefault(), "%02d", mItems.size())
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

    private int getPosition() {
        // Bundle.getInt yields 0 when the key is absent, so a missing index also opens the first
        // image.
        return (getArguments() != null ? getArguments().getInt("_currentImgPosition_") : 0);
    }

    private List<CelebrityGallery> loadGallery() {
        // Unchecked cast: the arguments must hold a Serializable list of CelebrityGallery under
        // "_gallery_".
        return getArguments() != null ? (List<CelebrityGallery>) getArguments().getSerializable("_gallery_") : new ArrayList<>();
    }
}
