/*
 * Connects a PhotoPreviewActivity to its layout. The constructor stores the preview ImageView in
 * the activity's field and makes a click on the close_preview view call onCloseClick. unbind
 * reverses both and clears the target, and a second call throws IllegalStateException.
 */
package com.io.superstarselfie.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.io.superstarselfie.R;

/**
 * Binds the preview image and the close button. The button's view is kept so unbind can remove
 * its listener.
 */
public class PhotoPreviewActivity_ViewBinding<T extends PhotoPreviewActivity> implements Unbinder {
  protected T target;

  private View closePreviewRef;

  @UiThread
  public PhotoPreviewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if preview_image is absent from source or is not an ImageView, and the quoted name
    // appears in that error.
    target.previewImage = Utils.findRequiredViewAsType(source, R.id.preview_image, "field 'previewImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.close_preview, "method 'onCloseClick'");
    closePreviewRef = view;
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

    target.previewImage = null;

    closePreviewRef.setOnClickListener(null);
    closePreviewRef = null;

    // Cleared last, so the null check above catches a repeated unbind.
    this.target = null;
  }
}
