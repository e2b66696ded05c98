/*
 * Connects a LoginActivity's layout to it. The constructor looks up the newLogin text view,
 * attaches debounced click handlers to the fbLogin and emailLogin views that forward to
 * fbLoginClick and goForm, and keeps both views so unbind can later detach those listeners and
 * clear the target.
 */
package com.io.superstarselfie.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.io.superstarselfie.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {

    /**
     * Set to null by unbind, which is how a repeated unbind call is detected.
     */
    protected T target;
    private View fbLoginRef;
    private View emailLoginRef;

    @UiThread
    public LoginActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.newLogin = Utils.findRequiredViewAsType(source, R.id.newLogin, "field 'newLogin'", TextView.class);
        // findRequiredView fails with this description string if the id is not in the layout.
        View view = Utils.findRequiredView(source, R.id.fbLogin, "method 'fbLoginClick'");
        fbLoginRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                        target.fbLoginClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.emailLogin, "method 'goForm'");
        emailLoginRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                        target.goForm(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call finds target null and stops here rather than touching views already
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.newLogin = null;

        fbLoginRef.setOnClickListener(null);
        fbLoginRef = null;
        emailLoginRef.setOnClickListener(null);
        emailLoginRef = null;

        this.target = null;
    }
}
