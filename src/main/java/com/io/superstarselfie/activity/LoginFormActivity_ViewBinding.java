/*
 * Binds LoginFormActivity's views and click handlers. enterEmailLogin is stored as a Button field
 * and also wired to enterEmailLoginClick. email, pass and newRegister are only stored.
 * closeLoginForm and forgot only get debounced clicks that go to goBackClick and goForm. Each view
 * with a listener is kept in a reference field so unbind can detach it, and unbind also nulls the
 * activity's fields and then the target, after which a second call throws.
 */
package com.io.superstarselfie.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.io.superstarselfie.R;

public class LoginFormActivity_ViewBinding<T extends LoginFormActivity> implements Unbinder {

    protected T target;
    private View enterEmailLoginRef;
    private View closeLoginFormRef;
    private View forgotRef;

    @UiThread
    public LoginFormActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // One lookup serves both the field and the click handler. The description string is what
        // findRequiredView reports if the id is missing from the layout.
        View view = Utils.findRequiredView(source, R.id.enterEmailLogin, "field 'enterEmailLogin' and method 'enterEmailLoginClick'");
        // castView checks that the view is a Button and fails with the field description
        // otherwise.
        target.enterEmailLogin = Utils.castView(view, R.id.enterEmailLogin, "field 'enterEmailLogin'", Button.class);
        enterEmailLoginRef = view;
        // DebouncingOnClickListener ignores rapid repeat taps, so one quick double tap does not
        // start two sign-in requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                        target.enterEmailLoginClick();
            }
        });
        target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", EditText.class);
        target.pass = Utils.findRequiredViewAsType(source, R.id.pass, "field 'pass'", EditText.class);
        target.newRegister = Utils.findRequiredViewAsType(source, R.id.newRegister, "field 'newRegister'", TextView.class);
        view = Utils.findRequiredView(source, R.id.closeLoginForm, "method 'goBackClick'");
        closeLoginFormRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                        target.goBackClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.forgot, "method 'goForm'");
        forgotRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                        // The clicked view is passed on as goForm's argument.
                        target.goForm(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.enterEmailLogin = null;
        target.email = null;
        target.pass = null;
        target.newRegister = null;

        // Listeners are removed through the stored references, because the activity fields above
        // are already null.
        enterEmailLoginRef.setOnClickListener(null);
        enterEmailLoginRef = null;
        closeLoginFormRef.setOnClickListener(null);
        closeLoginFormRef = null;
        forgotRef.setOnClickListener(null);
        forgotRef = null;

        this.target = null;
    }
}
