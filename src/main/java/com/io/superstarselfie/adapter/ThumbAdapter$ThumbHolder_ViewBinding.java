/*
 * Connects a ThumbHolder's thumb and current fields to the two ImageViews in its row, and later
 * clears them. Binding must happen on the inflated row before either field is used.
 */
package com.io.superstarselfie.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.io.superstarselfie.R;

public class ThumbAdapter$ThumbHolder_ViewBinding<T extends ThumbAdapter.ThumbHolder> implements Unbinder {

    protected T target;

    @UiThread
    public ThumbAdapter$ThumbHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.thumb = Utils.findRequiredViewAsType(source,
                R.id.thumb, "field 'thumb'", ImageView.class);
        target.current = Utils.findRequiredViewAsType(source,
                R.id.current, "field 'current'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind: once the target is cleared, calling again throws.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.thumb = null;
        target.current = null;

        this.target = null;
    }
}
