package com.io.superstarselfie.adapter;

import android.app.Activity;

import com.io.superstarselfie.util.listener.ItemClickListener;

/**
 * Grid cells of teams. A team arrives as a Celebrity and shows the same way.
 */
public class TeamAdapter extends CelebrityAdapter {

    public TeamAdapter(Activity activity, ItemClickListener listener) {
        super(activity, listener);
    }
}
