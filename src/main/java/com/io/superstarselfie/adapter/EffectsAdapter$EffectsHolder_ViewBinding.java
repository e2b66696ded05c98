/*
 * Connects an EffectsHolder's thumb and text fields to the ImageView and TextView inside its row
 * view, and later clears them. The constructor must run on the inflated row before either field is
 * read. unbind releases both views and may run only once per binding.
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

public class EffectsAdapter$EffectsHolder_ViewBinding<T extends EffectsAdapter.EffectsHolder> implements Unbinder {

    protected T target;

    @UiThread
    public EffectsAdapter$EffectsHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup finds the view by id and checks its type; the quoted field name appears in
        // the exception raised when the view is missing or has another type.
        target.thumb = Utils.findRequiredViewAsType(source,
                R.id.effect_thumb, "field 'thumb'", ImageView.class);
        target.text = Utils.findRequiredViewAsType(source,
                R.id.text_effect, "field 'text'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a second call throws instead of silently
        // passing.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.thumb = null;
        target.text = null;

        this.target = null;
    }
}
