/*
 * Sets a MySelfiesAdapter.SelfieHolder's picture from the view with id myselfie in its row, and
 * unbind drops that reference again.
 */
package com.io.superstarselfie.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.io.superstarselfie.R;

/**
 * Fills SelfieHolder's picture view by id. unbind clears it.
 */
public class MySelfiesAdapter$SelfieHolder_ViewBinding<T extends MySelfiesAdapter.SelfieHolder> implements Unbinder {

    /**
     * Null after unbind, so a second unbind sees it and throws.
     */
    protected T target;

    @UiThread
    public MySelfiesAdapter$SelfieHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Throws when the row lacks the id or the view there is not an ImageView, so a layout
        // change shows up at bind time.
        target.picture = Utils.findRequiredViewAsType(source,
                R.id.myselfie, "field 'picture'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.picture = null;

        this.target = null;
    }
}
