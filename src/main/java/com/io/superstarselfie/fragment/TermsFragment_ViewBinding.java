/*
 * Connects a TermsFragment to its inflated layout. The two text views are looked up by id into the
 * fragment's fields, and the termsRead view is wired to the fragment's onClick through a
 * debouncing listener. unbind clears the fields, removes that listener and drops the target.
 * Calling unbind a second time throws IllegalStateException.
 */
package com.io.superstarselfie.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.io.superstarselfie.R;

public class TermsFragment_ViewBinding<T extends TermsFragment> implements Unbinder {
  protected T target;

  private View termsReadRef;

  @UiThread
  public TermsFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.openTerms = Utils.findRequiredViewAsType(source, R.id.open_terms, "field 'openTerms'", TextView.class);
    target.iReadText = Utils.findRequiredViewAsType(source, R.id.i_read, "field 'iReadText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.termsRead, "method 'onClick'");
    // The reference is kept so unbind can remove the listener.
    termsReadRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.openTerms = null;
    target.iReadText = null;

    termsReadRef.setOnClickListener(null);
    termsReadRef = null;

    this.target = null;
  }
}
