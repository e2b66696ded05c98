/*
 * Binds EffectsActivity's view fields and three click handlers to views found under a root view,
 * and undoes it all on unbind. The constructor looks each view up by ID as required. A missing
 * view or one of the wrong type fails with an exception naming the field or method. Clickable
 * views are kept in private fields so that unbind can clear their listeners after the activity's
 * fields are nulled.
 */
package com.io.superstarselfie.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.io.superstarselfie.R;
import com.io.superstarselfie.util.EditTextBackEvent;
import com.io.superstarselfie.util.MultiTouchImageView;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

public class EffectsActivity_ViewBinding<T extends EffectsActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove the listener from the view.
   */
  private View colorsButtonRef;

  private View fontButtonRef;

  private View textButtonRef;

  @UiThread
  public EffectsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.editTextImage = Utils.findRequiredViewAsType(source, R.id.edittext_image_text, "field 'editTextImage'", EditTextBackEvent.class);
    target.imageText = Utils.findRequiredViewAsType(source, R.id.image_text, "field 'imageText'", MultiTouchImageView.class);
    target.mEffectsList = Utils.findRequiredViewAsType(source, R.id.effectsList, "field 'mEffectsList'", RecyclerView.class);
    target.mEffectView = Utils.findRequiredViewAsType(source, R.id.effectsview, "field 'mEffectView'", GPUImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
    target.image_frame = Utils.findRequiredViewAsType(source, R.id.image_frame, "field 'image_frame'", ViewGroup.class);
    // One lookup serves both the colorsButton field and its click handler, so the message names
    // both.
    view = Utils.findRequiredView(source, R.id.colors_button, "field 'colorsButton' and method 'onColorsButtonClick'");
    target.colorsButton = Utils.castView(view, R.id.colors_button, "field 'colorsButton'", ImageButton.class);
    colorsButtonRef = view;
    // The debouncing listener drops rapid repeat clicks before they reach the activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onColorsButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.font_button, "field 'fontButton' and method 'onFontButtonClick'");
    target.fontButton = Utils.castView(view, R.id.font_button, "field 'fontButton'", ImageButton.class);
    fontButtonRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFontButtonClick();
      }
    });
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    // text_button has no field on the activity; it is looked up only to attach onTextButtonClick.
    view = Utils.findRequiredView(source, R.id.text_button, "method 'onTextButtonClick'");
    textButtonRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTextButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After EffectsActivity.onDestroy calls unbind, these fields are null, so any later access to
    // them fails.
    target.editTextImage = null;
    target.imageText = null;
    target.mEffectsList = null;
    target.mEffectView = null;
    target.toolbar = null;
    target.progress = null;
    target.seekBar = null;
    target.image_frame = null;
    target.colorsButton = null;
    target.fontButton = null;
    target.root = null;

    // Listeners are removed so that the views no longer reference the activity through the click
    // callbacks.
    colorsButtonRef.setOnClickListener(null);
    colorsButtonRef = null;
    fontButtonRef.setOnClickListener(null);
    fontButtonRef = null;
    textButtonRef.setOnClickListener(null);
    textButtonRef = null;

    this.target = null;
  }
}
