/*
 * Connects a CelebrityActivity to the views of its layout. The constructor looks up the title,
 * tabs and pager by id and stores them in the activity's fields, and makes a click on the close
 * view call onCloseClick. unbind must run once, after construction: it nulls the same fields,
 * detaches the listener and drops the target.
 */
package com.io.superstarselfie.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.io.superstarselfie.R;
import com.io.superstarselfie.util.SelectiveViewPager;

/**
 * Binds the celebrity page's title, tabs and pager, and its close button. unbind reverses every
 * assignment.
 */
public class CelebrityActivity_ViewBinding<T extends CelebrityActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can detach the listener set on it.
   */
  private View closeRef;

  @UiThread
  public CelebrityActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws at once if the id is missing from source or the view has another type,
    // and the quoted text names the field in that error.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", SelectiveViewPager.class);
    view = Utils.findRequiredView(source, R.id.close, "method 'onCloseClick'");
    closeRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.tabs = null;
    target.viewPager = null;

    closeRef.setOnClickListener(null);
    closeRef = null;

    this.target = null;
  }
}
