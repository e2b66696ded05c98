/*
 * Fills a CelebritySelfieFragment's list, progress bar and refresh layout from its inflated view
 * by id. Construction needs the layout in place; unbind reverses it and may be called only once.
 */
package com.io.superstarselfie.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.io.superstarselfie.R;

/**
 * Binds the fragment's list, progress bar and swipe-refresh layout. unbind clears them.
 */
public class CelebritySelfieFragment_ViewBinding<T extends CelebritySelfieFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CelebritySelfieFragment_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class makes this lookup throw, with the field named in
    // the message.
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressBar.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is nulled at the end of unbind, calling it twice fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mList = null;
    target.loading = null;
    target.swipeRefreshLayout = null;

    // After this the binder holds no reference to the fragment.
    this.target = null;
  }
}
