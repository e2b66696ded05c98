/*
 * ButterKnife.bind in CelebrityHolder's constructor uses this to store the row's celebrity_photo
 * ImageView and celebrity_name TextView in the holder's fields. unbind may be called once, and
 * afterwards the holder no longer refers to them.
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
 * Fills CelebrityHolder's photo and name views by id. unbind clears them.
 */
public class CelebrityAdapter$CelebrityHolder_ViewBinding<T extends CelebrityAdapter.CelebrityHolder> implements Unbinder {

    protected T target;

    @UiThread
    public CelebrityAdapter$CelebrityHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws at once if the id is missing from the row or the view has another
        // type, and it names the field in the message.
        target.photo = Utils.findRequiredViewAsType(source,
                R.id.celebrity_photo, "field 'photo'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source,
                R.id.celebrity_name, "field 'name'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.photo = null;
        target.name = null;

        this.target = null;
    }
}
