/*
 * Connects a FullScreenMyselfFragment to its inflated layout. The constructor looks up the pager
 * and counter views by id and stores them in the fragment's fields. It wires the close, delete and
 * share views to the fragment's matching click methods through debouncing listeners, keeping
 * references to those three views. unbind undoes each step and can run once; a second call throws
 * IllegalStateException.
 */
package com.io.superstarselfie.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.io.superstarselfie.R;

public class FullScreenMyselfFragment_ViewBinding<T extends FullScreenMyselfFragment> implements Unbinder {
  protected T target;

  private View closeRef;

  private View deleteRef;

  private View shareRef;

  @UiThread
  public FullScreenMyselfFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout or the view has another type; the quoted text
    // names the field in that error.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.myselfiePager, "field 'mViewPager'", ViewPager.class);
    target.index = Utils.findRequiredViewAsType(source, R.id.index, "field 'index'", TextView.class);
    view = Utils.findRequiredView(source, R.id.close, "method 'closeButtonClick'");
    closeRef = view;
    // DebouncingOnClickListener drops clicks that follow too quickly on one another, so a double
    // tap fires one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.delete, "method 'deleteButtonClick'");
    deleteRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "method 'onShareButtonClick'");
    shareRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A cleared target means unbind already ran, which makes the binding single use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewPager = null;
    target.index = null;

    // Detaching the listeners stops the views from calling back into a fragment whose view is
    // gone.
    closeRef.setOnClickListener(null);
    closeRef = null;
    deleteRef.setOnClickListener(null);
    deleteRef = null;
    shareRef.setOnClickListener(null);
    shareRef = null;

    this.target = null;
  }
}
