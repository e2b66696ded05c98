/*
 * Wires an AboutFragment to its inflated layout with ButterKnife. The constructor looks up two
 * TextViews into the fragment's fields and attaches debounced click listeners to three link views
 * that forward to the fragment's handlers. The link views are kept in this object so unbind can
 * detach their listeners. Construction comes first and unbind may run only once.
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

public class AboutFragment_ViewBinding<T extends AboutFragment> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the listener; the fragment has no field for these link views.
   */
  private View facebookLinkRef;

  private View instagramLinkRef;

  private View twitterLinkRef;

  @UiThread
  public AboutFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the quoted field if the id is absent or
    // the view has another type.
    target.terms = Utils.findRequiredViewAsType(source, R.id.terms_politics, "field 'terms'", TextView.class);
    target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);
    facebookLinkRef = Utils.findRequiredView(source, R.id.facebook_link, "method 'onFacebookLinkClick'");
    // DebouncingOnClickListener ignores clicks that arrive before it is re-enabled on the main
    // thread, so a quick double tap calls the handler once.
    facebookLinkRef.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFacebookLinkClick();
      }
    });
    instagramLinkRef = Utils.findRequiredView(source, R.id.instagram_link, "method 'onInstagramLinkClick'");
    instagramLinkRef.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInstagramLinkClick();
      }
    });
    twitterLinkRef = Utils.findRequiredView(source, R.id.twitter_link, "method 'onTwitterLinkClick'");
    twitterLinkRef.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTwitterLinkClick();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Because target is cleared at the end, a second unbind call fails here instead of touching
    // views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.terms = null;
    target.version = null;

    facebookLinkRef.setOnClickListener(null);
    facebookLinkRef = null;
    instagramLinkRef.setOnClickListener(null);
    instagramLinkRef = null;
    twitterLinkRef.setOnClickListener(null);
    twitterLinkRef = null;

    this.target = null;
  }
}
