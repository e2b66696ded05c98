/*
 * Attaches ForgotPasswordActivity's two click handlers, for close and reset, to views under a root
 * view and removes them on unbind. No fields are assigned. Each view is found as required, so a
 * missing view fails at bind time with the method's name. The view references are kept only so
 * that unbind can clear their listeners.
 */
package com.io.superstarselfie.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.io.superstarselfie.R;

public class ForgotPasswordActivity_ViewBinding<T extends ForgotPasswordActivity> implements Unbinder {
  protected T target;

  private View closeLoginFormRef;

  private View resetPasswordRef;

  @UiThread
  public ForgotPasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The view is required only for its goBackClick handler; no field receives it.
    view = Utils.findRequiredView(source, R.id.closeLoginForm, "method 'goBackClick'");
    closeLoginFormRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.resetPassword, "method 'enterEmailLoginClick'");
    resetPasswordRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterEmailLoginClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because target is nulled at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    closeLoginFormRef.setOnClickListener(null);
    closeLoginFormRef = null;
    resetPasswordRef.setOnClickListener(null);
    resetPasswordRef = null;

    this.target = null;
  }
}
