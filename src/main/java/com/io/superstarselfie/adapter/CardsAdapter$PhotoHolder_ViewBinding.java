/*
 * ButterKnife.bind in PhotoHolder's constructor uses this to set the holder's single photo field
 * from the row view. A second unbind finds target null and throws.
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
 * Fills PhotoHolder's photo view by id. unbind clears it.
 */
public class CardsAdapter$PhotoHolder_ViewBinding<T extends CardsAdapter.PhotoHolder> implements Unbinder {

    protected T target;

    @UiThread
    public CardsAdapter$PhotoHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Throws if card_photo is absent or is not an ImageView, naming 'photo' in the error.
        target.photo = Utils.findRequiredViewAsType(source,
                R.id.card_photo, "field 'photo'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.photo = null;

        this.target = null;
    }
}
