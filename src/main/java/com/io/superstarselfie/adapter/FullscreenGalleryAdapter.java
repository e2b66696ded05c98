/*
 * Pager adapter that builds an ImageView for each CelebrityGallery entry on demand, scales it with
 * FIT_CENTER and loads the full image through Picasso. The pager keeps each page's ImageView as
 * its key, so isViewFromObject compares by identity and destroyItem removes that same view. The
 * list is the caller's own and is held without copying.
 */
package com.io.superstarselfie.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.io.superstarselfie.R;
import com.io.superstarselfie.api.pojo.CelebrityGallery;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * One page per gallery picture, showing the whole image.
 */
public class FullscreenGalleryAdapter extends PagerAdapter {
    private final Activity mActivity;
    private final List<CelebrityGallery> mGallery;

    public FullscreenGalleryAdapter(Activity activity, List<CelebrityGallery> gallery) {
        mActivity = activity;
        mGallery = gallery;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = new ImageView(mActivity);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Picasso.with(mActivity).load(mGallery.get(position).getImage()).placeholder(R.drawable.ic_placeholder).into(image);
        // The view has to be added to the container here, because the pager does not add it
        // itself.
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return mGallery.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
