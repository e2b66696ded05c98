package com.io.superstarselfie.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.io.superstarselfie.R;

/**
 * Binding with no fields, only two click handlers. Their views are kept so unbind can remove the
 * listeners.
 */
public class ForgotPasswordActivity_ViewBinding<T extends ForgotPasswordActivity> implements Unbinder {
  protected T target;

  private View view2131755179;

  private View view2131755183;

  @UiThread
  public ForgotPasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id throws at bind time, so the layout must contain both buttons.
    view = Utils.findRequiredView(source, R.id.closeLoginForm, "method 'goBackClick'");
    view2131755179 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.resetPassword, "method 'enterEmailLoginClick'");
    view2131755183 = view;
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
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the listeners stops the views from referencing the activity.
    view2131755179.setOnClickListener(null);
    view2131755179 = null;
    view2131755183.setOnClickListener(null);
    view2131755183 = null;

    this.target = null;
  }
}
