/*
 * Connects a CameraFragment to its layout. The constructor fills eighteen view fields on the
 * fragment and attaches debounced click listeners to ten views, eight of which also become fields.
 * Each clickable view is also kept in a private reference so unbind can take its listener off.
 * Unbind then clears the fragment's fields and the target. The constructor must run before the
 * fragment reads any bound field, and unbind may run only once.
 */
package com.io.superstarselfie.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.io.superstarselfie.R;
import com.io.superstarselfie.camera.SquareCameraPreview;
import com.io.superstarselfie.util.MultiTouchImageView;

public class CameraFragment_ViewBinding<T extends CameraFragment> implements Unbinder {
  /**
   * The fragment being bound; unbind sets this to null, and a repeated unbind is detected that
   * way.
   */
  protected T target;

  /**
   * Clickable views are held here as well as on the fragment, because unbind nulls the fragment
   * fields first and still needs these views to remove their listeners.
   */
  private View celebrityButtonRef;

  private View filtersButtonRef;

  private View confirmFilterRef;

  private View cancelFilterRef;

  private View captureImageButtonRef;

  private View contrastRef;

  private View brightnessRef;

  private View saturationRef;

  private View changeCameraRef;

  private View closeRef;

  /**
   * source is the root that the ids are searched under. Every lookup is required, so a missing id
   * throws during construction, and any fields assigned before that point stay set.
   */
  @UiThread
  public CameraFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // The flash button only becomes a field; this binding attaches no listener to it.
    target.mFlashBtn = Utils.findRequiredViewAsType(source, R.id.flash, "field 'mFlashBtn'", ImageButton.class);
    // One lookup serves both the field and the listener. The description names both, so an error
    // for a missing view says which field and which method needed it.
    celebrityButtonRef = Utils.findRequiredView(source, R.id.celebrityButton, "field 'mCelebrityButton' and method 'onCelebrityButtonClick'");
    // castView checks that the found view is an ImageButton before storing it, and fails with the
    // field name otherwise.
    target.mCelebrityButton = Utils.castView(celebrityButtonRef, R.id.celebrityButton, "field 'mCelebrityButton'", ImageButton.class);
    // The anonymous listener captures the constructor's final target, so it holds the fragment
    // until unbind removes it.
    celebrityButtonRef.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCelebrityButtonClick();
      }
    });
    filtersButtonRef = Utils.findRequiredView(source, R.id.filtersButton, "field 'mFiltersButton' and method 'onFiltersButtonClick'");
    target.mFiltersButton = Utils.castView(filtersButtonRef, R.id.filtersButton, "field 'mFiltersButton'", ImageButton.class);
    filtersButtonRef.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFiltersButtonClick();
      }
    });
    confirmFilterRef = Utils.findRequiredView(source, R.id.confirmFilter, "field 'mConfirmFilter' and method 'confirmFilterButtonClick'");
    target.mConfirmFilter = Utils.castView(confirmFilterRef, R.id.confirmFilter, "field 'mConfirmFilter'", ImageButton.class);
    confirmFilterRef.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmFilterButtonClick();
      }
    });
    cancelFilterRef = Utils.findRequiredView(source, R.id.cancelFilter, "field 'mCancelFilter' and method 'cancelFilterButtonClick'");
    target.mCancelFilter = Utils.castView(cancelFilterRef, R.id.cancelFilter, "field 'mCancelFilter'", ImageButton.class);
    cancelFilterRef.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelFilterButtonClick();
      }
    });
    captureImageButtonRef = Utils.findRequiredView(source, R.id.capture_image_button, "field 'mTakePictureBtn' and method 'onTakePictureButtonClick'");
    // The capture button is cast to ImageView, so the layout view may be an ImageView or any
    // subclass of it.
    target.mTakePictureBtn = Utils.castView(captureImageButtonRef, R.id.capture_image_button, "field 'mTakePictureBtn'", ImageView.class);
    captureImageButtonRef.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTakePictureButtonClick();
      }
    });
    // These nine views become fields without click handlers; the overlay and the preview use the
    // app's own view classes.
    target.mCharacterOverlay = Utils.findRequiredViewAsType(source, R.id.character_overlay, "field 'mCharacterOverlay'", MultiTouchImageView.class);
    target.mPreviewView = Utils.findRequiredViewAsType(source, R.id.camera_preview_view, "field 'mPreviewView'", SquareCameraPreview.class);
    target.visibleArea = Utils.findRequiredViewAsType(source, R.id.visible_area, "field 'visibleArea'", FrameLayout.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.txtCountdown = Utils.findRequiredViewAsType(source, R.id.countdown, "field 'txtCountdown'", TextView.class);
    target.transitionsContainer = Utils.findRequiredViewAsType(source, R.id.transition_container, "field 'transitionsContainer'", ViewGroup.class);
    target.thumbList = Utils.findRequiredViewAsType(source, R.id.thumbList, "field 'thumbList'", RecyclerView.class);
    target.seekFilters = Utils.findRequiredViewAsType(source, R.id.seekFilters, "field 'seekFilters'", SeekBar.class);
    target.filtersList = Utils.findRequiredViewAsType(source, R.id.filtersList, "field 'filtersList'", ViewGroup.class);
    contrastRef = Utils.findRequiredView(source, R.id.contrast, "field 'contrastButton' and method 'onContrastButtonClick'");
    target.contrastButton = Utils.castView(contrastRef, R.id.contrast, "field 'contrastButton'", Button.class);
    contrastRef.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContrastButtonClick();
      }
    });
    brightnessRef = Utils.findRequiredView(source, R.id.brigthness, "field 'brightnessButton' and method 'onBrightnessButtonClick'");
    target.brightnessButton = Utils.castView(brightnessRef, R.id.brigthness, "field 'brightnessButton'", Button.class);
    brightnessRef.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBrightnessButtonClick();
      }
    });
    saturationRef = Utils.findRequiredView(source, R.id.saturation, "field 'saturationButton' and method 'onSaturationButtonClick'");
    target.saturationButton = Utils.castView(saturationRef, R.id.saturation, "field 'saturationButton'", Button.class);
    saturationRef.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaturationButtonClick();
      }
    });
    // Change camera and close get only click listeners. The fragment keeps no field for them, so
    // this binding is the only holder of these views.
    changeCameraRef = Utils.findRequiredView(source, R.id.change_camera, "method 'onChangeCameraClick'");
    changeCameraRef.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeCameraClick();
      }
    });
    closeRef = Utils.findRequiredView(source, R.id.close, "method 'onCloseClick'");
    closeRef.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
  }

  /**
   * Reverses the constructor: clears every fragment field, then detaches and drops each of the ten
   * listeners, and finally clears the target.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // From here on, the fragment's view fields are null, so its code must not use them until a new
    // binding is made.
    target.mFlashBtn = null;
    target.mCelebrityButton = null;
    target.mFiltersButton = null;
    target.mConfirmFilter = null;
    target.mCancelFilter = null;
    target.mTakePictureBtn = null;
    target.mCharacterOverlay = null;
    target.mPreviewView = null;
    target.visibleArea = null;
    target.progress = null;
    target.txtCountdown = null;
    target.transitionsContainer = null;
    target.thumbList = null;
    target.seekFilters = null;
    target.filtersList = null;
    target.contrastButton = null;
    target.brightnessButton = null;
    target.saturationButton = null;

    // Setting the listener to null releases the anonymous listener and, with it, the captured
    // reference to the fragment.
    celebrityButtonRef.setOnClickListener(null);
    celebrityButtonRef = null;
    filtersButtonRef.setOnClickListener(null);
    filtersButtonRef = null;
    confirmFilterRef.setOnClickListener(null);
    confirmFilterRef = null;
    cancelFilterRef.setOnClickListener(null);
    cancelFilterRef = null;
    captureImageButtonRef.setOnClickListener(null);
    captureImageButtonRef = null;
    contrastRef.setOnClickListener(null);
    contrastRef = null;
    brightnessRef.setOnClickListener(null);
    brightnessRef = null;
    saturationRef.setOnClickListener(null);
    saturationRef = null;
    changeCameraRef.setOnClickListener(null);
    changeCameraRef = null;
    closeRef.setOnClickListener(null);
    closeRef = null;

    this.target = null;
  }
}
