package com.io.superstarselfie.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.io.superstarselfie.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

/**
 * One full-screen page per selfie path. It shows the caller's own list, so a path removed there
 * goes away on notifyDataSetChanged.
 */
public class FullscreenMyselfieAdapter extends PagerAdapter {
    private final Activity mActivity;
    private final List<String> mSelfies;

    public FullscreenMyselfieAdapter(Activity activity, List<String> selfies) {
        mActivity = activity;
        mSelfies = selfies;
    }

    @Override
    public int getCount() {
        return mSelfies.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = new ImageView(mActivity);
        container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        Picasso.with(mActivity)
                .load(new File(mSelfies.get(position)))
                .placeholder(R.drawable.ic_placeholder)
                .fit()
                .centerInside()
                .into(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Every page is rebuilt on notifyDataSetChanged, as positions move after a removal.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
