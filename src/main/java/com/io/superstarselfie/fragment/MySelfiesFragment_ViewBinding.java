/*
 * Binds a MySelfiesFragment's "no results" text and its selfie RecyclerView from an inflated
 * layout into the fragment's fields. unbind sets both fields back to null. Both views are
 * required: a missing id or a view of the wrong type makes the constructor throw.
 */
package com.io.superstarselfie.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.io.superstarselfie.R;

public class MySelfiesFragment_ViewBinding<T extends MySelfiesFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MySelfiesFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.noResults = Utils.findRequiredViewAsType(source, R.id.noResults, "field 'noResults'", TextView.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.mySelfiesList, "field 'mList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind works once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.noResults = null;
    target.mList = null;

    this.target = null;
  }
}
