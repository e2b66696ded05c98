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
 * Binds CardsFragment's list, progress bar and swipe refresh layout. There are no click handlers.
 */
public class CardsFragment_ViewBinding<T extends CardsFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CardsFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mCardsList = Utils.findRequiredViewAsType(source, R.id.list_cards, "field 'mCardsList'", RecyclerView.class);
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'pbLoading'", ProgressBar.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCardsList = null;
    target.pbLoading = null;
    target.swipeRefreshLayout = null;

    this.target = null;
  }
}
