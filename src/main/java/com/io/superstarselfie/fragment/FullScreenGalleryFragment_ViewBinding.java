/*
 * Connects a FullScreenGalleryFragment to its pager and two text views, and routes taps on the
 * close view to closeButtonClick. The constructor fills the fragment's fields and keeps the close
 * view, so unbind can later detach its listener; unbind runs once, after construction.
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

/**
 * Binds the gallery viewer's pager, counter and title, and its close button. unbind reverses
 * every assignment.
 */
public class FullScreenGalleryFragment_ViewBinding<T extends FullScreenGalleryFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener set on it.
   */
  private View closeRef;

  @UiThread
  public FullScreenGalleryFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.myselfiePager, "field 'mViewPager'", ViewPager.class);
    target.index = Utils.findRequiredViewAsType(source, R.id.index, "field 'index'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.close, "method 'closeButtonClick'");
    closeRef = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap calls closeButtonClick
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewPager = null;
    target.index = null;
    target.title = null;

    // Removing the listener stops a late tap from reaching a fragment whose views were already
    // cleared.
    closeRef.setOnClickListener(null);
    closeRef = null;

    this.target = null;
  }
}
