/*
 * ButterKnife.bind in CardHolder's constructor sets up this binding, so both fields are filled
 * before the holder goes back to the adapter. unbind may run only once, and afterwards the holder
 * no longer refers to the views.
 */
package com.io.superstarselfie.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.io.superstarselfie.R;

/**
 * Fills CardHolder's cover and name views by id. unbind clears them.
 */
public class CardsAdapter$CardHolder_ViewBinding<T extends CardsAdapter.CardHolder> implements Unbinder {

    protected T target;

    @UiThread
    public CardsAdapter$CardHolder_ViewBinding(T target, View source) {
        this.target = target;

        // A missing id or a view of another type throws at once, with the quoted field name in the
        // message.
        target.cover = Utils.findRequiredViewAsType(source,
                R.id.card_cover, "field 'cover'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source,
                R.id.card_name, "field 'name'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Reached when unbind runs twice, because target is nulled at its end.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.cover = null;
        target.name = null;

        this.target = null;
    }
}
