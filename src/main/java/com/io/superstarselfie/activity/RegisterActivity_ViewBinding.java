/*
 * Wires RegisterActivity to its layout. Each of name, email, pass and confirmPass is stored in its
 * field and gets a TextWatcher that calls textChanged on every edit. signup is stored and its
 * clicks call signupClick, genderGroup is only stored, and closeRegForm only forwards clicks to
 * goBackClick. Every watcher and every view carrying a listener is kept in a field, because
 * removing a TextWatcher needs the same instance that was added. unbind undoes all of this in the
 * same order and then drops the target.
 */
package com.io.superstarselfie.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.io.superstarselfie.R;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {

    protected T target;
    /**
     * Each watcher is paired with the view it was added to, held in the next field.
     */
    private TextWatcher nameWatcher;
    private View nameRef;
    private TextWatcher emailWatcher;
    private View emailRef;
    private TextWatcher passWatcher;
    private View passRef;
    private TextWatcher confirmPassWatcher;
    private View confirmPassRef;
    private View signupRef;
    private View closeRegFormRef;

    @UiThread
    public RegisterActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // The lookup fails with this description if the id is missing, and castView then checks
        // that the view is an EditText.
        View view = Utils.findRequiredView(source, R.id.name, "field 'name' and method 'textChanged'");
        target.name = Utils.castView(view, R.id.name, "field 'name'", EditText.class);
        nameRef = view;
        nameWatcher = new TextWatcher() {
            // Only onTextChanged does any work, so textChanged reads the new contents of all four
            // fields after each change; the other two callbacks are empty.
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.textChanged();
            }
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }
            public void afterTextChanged(Editable p0) {
            }
        };
        ((TextView) view).addTextChangedListener(nameWatcher);
        view = Utils.findRequiredView(source, R.id.email, "field 'email' and method 'textChanged'");
        target.email = Utils.castView(view, R.id.email, "field 'email'", EditText.class);
        emailRef = view;
        emailWatcher = new TextWatcher() {
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.textChanged();
            }
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }
            public void afterTextChanged(Editable p0) {
            }
        };
        ((TextView) view).addTextChangedListener(emailWatcher);
        view = Utils.findRequiredView(source, R.id.pass, "field 'pass' and method 'textChanged'");
        target.pass = Utils.castView(view, R.id.pass, "field 'pass'", EditText.class);
        passRef = view;
        passWatcher = new TextWatcher() {
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.textChanged();
            }
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }
            public void afterTextChanged(Editable p0) {
            }
        };
        ((TextView) view).addTextChangedListener(passWatcher);
        view = Utils.findRequiredView(source, R.id.confirmPass, "field 'confirmPass' and method 'textChanged'");
        target.confirmPass = Utils.castView(view, R.id.confirmPass, "field 'confirmPass'", EditText.class);
        confirmPassRef = view;
        confirmPassWatcher = new TextWatcher() {
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.textChanged();
            }
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }
            public void afterTextChanged(Editable p0) {
            }
        };
        ((TextView) view).addTextChangedListener(confirmPassWatcher);
        // signup is stored and clicked through a debounced listener, so rapid repeat taps call
        // signupClick only once.
        view = Utils.findRequiredView(source, R.id.signup, "field 'signup' and method 'signupClick'");
        target.signup = Utils.castView(view, R.id.signup, "field 'signup'", Button.class);
        signupRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                        target.signupClick();
            }
        });
        // genderGroup gets no listener here; RegisterActivity attaches itself to it in onCreate.
        target.genderGroup = Utils.findRequiredViewAsType(source, R.id.genderGroup, "field 'genderGroup'", RadioGroup.class);
        view = Utils.findRequiredView(source, R.id.closeRegForm, "method 'goBackClick'");
        closeRegFormRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                        target.goBackClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // The activity fields are nulled first. The removals below use the stored view references,
        // not these fields.
        target.name = null;
        target.email = null;
        target.pass = null;
        target.confirmPass = null;
        target.signup = null;
        target.genderGroup = null;

        ((TextView) nameRef).removeTextChangedListener(nameWatcher);
        // Removal needs the same watcher object that was added, so each instance is kept until
        // this point and only then dropped.
        nameWatcher = null;
        nameRef = null;
        ((TextView) emailRef).removeTextChangedListener(emailWatcher);
        emailWatcher = null;
        emailRef = null;
        ((TextView) passRef).removeTextChangedListener(passWatcher);
        passWatcher = null;
        passRef = null;
        ((TextView) confirmPassRef).removeTextChangedListener(confirmPassWatcher);
        confirmPassWatcher = null;
        confirmPassRef = null;
        // Clearing the click listeners means taps arriving after unbind no longer reach the
        // activity.
        signupRef.setOnClickListener(null);
        signupRef = null;
        closeRegFormRef.setOnClickListener(null);
        closeRegFormRef = null;

        // Clearing target last makes any later unbind call throw.
        this.target = null;
    }
}
