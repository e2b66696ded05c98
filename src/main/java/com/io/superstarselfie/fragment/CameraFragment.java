/*
 * Runs the selfie camera screen. It opens a camera on resume and releases it on pause. It loads
 * the chosen celebrity or card photo over the preview through Picasso, and lets the user tint that
 * overlay with three seek-bar values. Photos come from the server through Api, with this fragment
 * as ResponseListener: a list fills the thumb strip, and a Card gives the photo matching the id. A
 * shot reads the overlay's bitmap, matrix, offset and tint on the main thread, then decodes,
 * turns, composes and writes the JPEG on a worker thread, and posts the file back to the host.
 * Async results test a bound view for null, since onDestroyView unbinds them.
 */
package com.io.superstarselfie.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.io.superstarselfie.R;
import com.io.superstarselfie.adapter.ThumbAdapter;
import com.io.superstarselfie.api.Api;
import com.io.superstarselfie.api.pojo.Card;
import com.io.superstarselfie.api.pojo.CardPhoto;
import com.io.superstarselfie.api.pojo.CelebrityPhoto;
import com.io.superstarselfie.camera.SquareCameraPreview;
import com.io.superstarselfie.util.AndroidUtil;
import com.io.superstarselfie.util.AppUtil;
import com.io.superstarselfie.util.MultiTouchImageView;
import com.io.superstarselfie.util.PrefUtil;
import com.io.superstarselfie.util.listener.ItemClickListener;
import com.io.superstarselfie.util.listener.ResponseListener;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The selfie camera: the preview with a celebrity's photo laid over it, which the user moves,
 * scales and tunes before the shot. The shot is written as a JPEG and handed to the host.
 */
public class CameraFragment extends Fragment implements ResponseListener, ItemClickListener {

    /**
     * Argument keys; onCreate reads back the three values newInstance stores.
     */
    private static final String ARG_CELEBRITY_ID = "celebrity_id";
    private static final String ARG_PHOTO_ID = "photo_id";
    private static final String ARG_PHOTO = "photo";

    /**
     * Indexes into mFilterValues and mKeptValues, and the values mFilter takes.
     */
    private static final int CONTRAST = 0;
    private static final int BRIGHTNESS = 1;
    private static final int SATURATION = 2;
    /** Seek bar position of an untouched value: contrast and saturation 1, brightness 0. */
    private static final int NEUTRAL = 100;

    /**
     * Told when a picture has been written, with the photo that was laid over it (null for a card
     * photo).
     */
    public interface OnTakePictureListener {
        void onTakePicture(File photoFile, CelebrityPhoto celebrityPhoto);
    }

    @BindView(R.id.flash)
    ImageButton mFlashBtn;
    @BindView(R.id.celebrityButton)
    ImageButton mCelebrityButton;
    @BindView(R.id.filtersButton)
    ImageButton mFiltersButton;
    @BindView(R.id.confirmFilter)
    ImageButton mConfirmFilter;
    @BindView(R.id.cancelFilter)
    ImageButton mCancelFilter;
    @BindView(R.id.capture_image_button)
    ImageView mTakePictureBtn;
    @BindView(R.id.character_overlay)
    MultiTouchImageView mCharacterOverlay;
    @BindView(R.id.camera_preview_view)
    SquareCameraPreview mPreviewView;
    @BindView(R.id.visible_area)
    FrameLayout visibleArea;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.countdown)
    TextView txtCountdown;
    @BindView(R.id.transition_container)
    ViewGroup transitionsContainer;
    @BindView(R.id.thumbList)
    RecyclerView thumbList;
    @BindView(R.id.seekFilters)
    SeekBar seekFilters;
    @BindView(R.id.filtersList)
    ViewGroup filtersList;
    @BindView(R.id.contrast)
    Button contrastButton;
    @BindView(R.id.brigthness)
    Button brightnessButton;
    @BindView(R.id.saturation)
    Button saturationButton;

    private Unbinder unbinder;
    private OnTakePictureListener mListener;
    private ThumbAdapter mThumbAdapter;

    private String mCelebrityId;
    private long mPhotoId;
    private CelebrityPhoto mCelebrityPhoto;

    private Camera mCamera;
    /**
     * -1 until onCreate finds a camera; findCamera returns the first index whose facing matches.
     */
    private int mCameraId = -1;
    /** The open camera's facing and sensor orientation. */
    private Camera.CameraInfo mCameraInfo;
    /**
     * Kept across camera switches and pauses, so reopening applies the same mode when the new
     * camera has a flash.
     */
    private String mFlashMode = Camera.Parameters.FLASH_MODE_OFF;
    /**
     * Set from the start of a countdown until the shot's result is posted back or stopCountDown
     * runs; takePicture refuses to start while it is set.
     */
    private CountDownTimer mCountDown;

    /** The overlay as loaded, its mirror setting, and what the view shows of it. */
    private Bitmap mOverlayBitmap;
    /**
     * Whether the loaded photo may be mirrored; showOverlay reads it together with the camera's
     * facing.
     */
    private boolean mAllowMirror;
    /**
     * The bitmap the overlay view shows, mirrored or not; the shot draws exactly this bitmap.
     */
    private Bitmap mShownOverlay;

    /** Seek bar positions of contrast, brightness and saturation: applied and last kept. */
    private final int[] mFilterValues = {NEUTRAL, NEUTRAL, NEUTRAL};
    /**
     * Confirm copies the applied values here; cancel copies them back.
     */
    private final int[] mKeptValues = {NEUTRAL, NEUTRAL, NEUTRAL};
    /**
     * Which of the three values the seek bar edits now.
     */
    private int mFilter = CONTRAST;

    /**
     * An empty celebrityId means a card photo. photo, when given, is laid over at once. The
     * celebrity's name is not shown on this screen.
     */
    public static CameraFragment newInstance(String celebrityId, String celebrityName, long photoId, CelebrityPhoto photo) {
        CameraFragment fragment = new CameraFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CELEBRITY_ID, celebrityId);
        args.putLong(ARG_PHOTO_ID, photoId);
        // The Bundle needs a Serializable here; a null photo leaves the overlay empty until the
        // server's list arrives.
        args.putSerializable(ARG_PHOTO, photo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnTakePictureListener; any other host fails here with a
        // ClassCastException.
        mListener = (OnTakePictureListener) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCelebrityId = getArguments().getString(ARG_CELEBRITY_ID);
        mPhotoId = getArguments().getLong(ARG_PHOTO_ID);
        mCelebrityPhoto = (CelebrityPhoto) getArguments().getSerializable(ARG_PHOTO);

        // A selfie: the front camera when there is one, else the back one.
        mCameraId = findCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);
        // With no front camera, fall back to the back one; with neither, mCameraId stays -1.
        if (mCameraId < 0) {
            mCameraId = findCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_camera, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mFlashBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFlashClick();
            }
        });
        // The 0..200 range puts NEUTRAL in the middle, so each value can move either way from
        // untouched.
        seekFilters.setMax(2 * NEUTRAL);
        seekFilters.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
                // Also fires when chooseFilter sets the progress; that writes the same stored
                // value back and reapplies it, changing nothing.
                mFilterValues[mFilter] = value;
                applyFilters();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // The saved API token, passed with each server call here.
        String token = PrefUtil.getFromPrefs(getActivity(), "__TOKEN__");
        if (mCelebrityId.isEmpty()) {
            // Opened from a card: only that card photo, no thumbs to choose from.
            thumbList.setVisibility(View.GONE);
            mCelebrityButton.setVisibility(View.GONE);
            // The answer comes back as a Card in onSuccess, where the photo matching mPhotoId is
            // picked.
            Api.getInstance(getActivity()).getCards(token, this);
        } else {
            mThumbAdapter = new ThumbAdapter(getActivity(), this);
            thumbList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            thumbList.setAdapter(mThumbAdapter);
            // A photo passed in shows at once; onSuccess may later replace it with the chosen list
            // entry.
            if (mCelebrityPhoto != null) {
                loadOverlay(mCelebrityPhoto.getPhoto(), mCelebrityPhoto.isAllowMirror());
            }
            // "false": only the templates this user may use, free or bought, not the store's.
            Api.getInstance(getActivity()).getCelebrityPhotos(token, Long.parseLong(mCelebrityId), "false", this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Opened on each resume and released on each pause, so the camera is held only while this
        // screen is in front.
        openCamera();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopped before the release, so a running countdown cannot shoot with a released camera.
        stopCountDown();
        releaseCamera();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        stopCountDown();
        releaseCamera();
        // Unbinding nulls the bound views, and late callbacks test a view for null to notice this.
        unbinder.unbind();
    }

    @Override
    public void onSuccess(Object response) {
        // A server answer can arrive after the view is gone; there is nothing to show then.
        if (mCharacterOverlay == null) {
            return;
        }
        if (response instanceof List<?>) {
            // A List answer is taken to be the photos from getCelebrityPhotos.
            List<CelebrityPhoto> photos = (List<CelebrityPhoto>) response;
            // Filled even when empty, so an empty answer still reaches the strip.
            mThumbAdapter.addAll(photos);
            if (photos.isEmpty()) {
                return;
            }
            // Picks the last photo whose id is mPhotoId, or the first when none matches: with ids
            // 5, 7, 9, an mPhotoId of 7 gives 1 and an mPhotoId of 4 gives 0.
            int chosen = 0;
            for (int i = 0; i < photos.size(); i++) {
                if (photos.get(i).getId() == mPhotoId) {
                    chosen = i;
                }
            }
            // Sets the adapter's currentCelebrity to the chosen index, then redraws all rows.
            mThumbAdapter.currentCelebrity = chosen;
            mThumbAdapter.notifyDataSetChanged();
            thumbList.scrollToPosition(chosen);
            // Loads the chosen photo as if its thumb had been tapped, replacing any photo passed
            // in.
            onItemClickListener(photos.get(chosen), chosen);
        } else if (response instanceof Card) {
            for (CardPhoto photo : ((Card) response).getPhotos()) {
                if (photo.getId() == mPhotoId) {
                    // Each match loads in turn; with no match the overlay stays empty.
                    loadOverlay(photo.getPhoto(), photo.isAllowMirror());
                }
            }
        }
    }

    @Override
    public void onFailure(String errorMessage) {
        // Compared with the exact text; any other message goes to a dialog.
        if (errorMessage.equals("Unauthorized")) {
            AppUtil.logout(getActivity());
        } else {
            AndroidUtil.showSimpleDialog(getActivity(), errorMessage, null);
        }
    }

    /**
     * A thumb was tapped: its photo becomes the overlay.
     */
    @Override
    public void onItemClickListener(Object item, int position) {
        // Also remembered for the host, which gets this photo with the saved file.
        mCelebrityPhoto = (CelebrityPhoto) item;
        loadOverlay(mCelebrityPhoto.getPhoto(), mCelebrityPhoto.isAllowMirror());
    }

    @OnClick(R.id.celebrityButton)
    public void onCelebrityButtonClick() {
        thumbList.setVisibility(thumbList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    @OnClick(R.id.filtersButton)
    public void onFiltersButtonClick() {
        filtersList.setVisibility(View.VISIBLE);
        seekFilters.setVisibility(View.VISIBLE);
        // Reselects the value last edited and moves the seek bar to its stored position.
        chooseFilter(mFilter);
    }

    @OnClick(R.id.contrast)
    public void onContrastButtonClick() {
        chooseFilter(CONTRAST);
    }

    @OnClick(R.id.brigthness)
    public void onBrightnessButtonClick() {
        chooseFilter(BRIGHTNESS);
    }

    @OnClick(R.id.saturation)
    public void onSaturationButtonClick() {
        chooseFilter(SATURATION);
    }

    @OnClick(R.id.confirmFilter)
    public void confirmFilterButtonClick() {
        // The applied values become the kept ones, so a later cancel returns here.
        System.arraycopy(mFilterValues, 0, mKeptValues, 0, mKeptValues.length);
        hideFilters();
    }

    @OnClick(R.id.cancelFilter)
    public void cancelFilterButtonClick() {
        // Restores the values from the last confirm, or all neutral if there was none, and retints
        // before hiding.
        System.arraycopy(mKeptValues, 0, mFilterValues, 0, mFilterValues.length);
        applyFilters();
        hideFilters();
    }

    /**
     * Tapping the flash button turns the flash off, on, then auto (where the camera has it).
     */
    private void onFlashClick() {
        // Reads the parameters fresh on each tap, so only the flash mode changes.
        Camera.Parameters parameters = mCamera.getParameters();
        List<String> modes = parameters.getSupportedFlashModes();
        // Off goes to on. On goes to auto only when the camera lists auto. Anything else goes back
        // to off, so a camera without auto cycles off, on, off.
        String next = Camera.Parameters.FLASH_MODE_OFF;
        if (mFlashMode.equals(Camera.Parameters.FLASH_MODE_OFF)) {
            next = Camera.Parameters.FLASH_MODE_ON;
        } else if (mFlashMode.equals(Camera.Parameters.FLASH_MODE_ON)
                && modes.contains(Camera.Parameters.FLASH_MODE_AUTO)) {
            next = Camera.Parameters.FLASH_MODE_AUTO;
        }
        mFlashMode = next;
        parameters.setFlashMode(mFlashMode);
        mCamera.setParameters(parameters);
        showFlashMode();
    }

    @OnClick(R.id.capture_image_button)
    public void onTakePictureButtonClick() {
        takePicture();
    }

    @OnClick(R.id.change_camera)
    public void onChangeCameraClick() {
        switchCamera();
    }

    @OnClick(R.id.close)
    public void onCloseClick() {
        getActivity().finish();
    }

    /**
     * Goes over to the camera facing the other way, when the device has one.
     */
    public void switchCamera() {
        // Looks for the facing opposite the open camera's; with only one camera nothing changes.
        int other = findCamera(mCameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT);
        if (other < 0) {
            return;
        }
        // Released before the other one opens, as openCamera then opens the new id.
        releaseCamera();
        mCameraId = other;
        openCamera();
        // Rebuilds the shown bitmap for the new facing, so a mirrorable photo flips between front
        // and back.
        showOverlay();
    }

    /**
     * Counts down 3-2-1, then shoots. A shot already under way ignores the call.
     */
    public void takePicture() {
        if (mCountDown != null || mCamera == null) {
            return;
        }
        // Hides the controls during the countdown; they come back once the shot is written or the
        // countdown stops.
        transitionsContainer.setVisibility(View.INVISIBLE);
        txtCountdown.setVisibility(View.VISIBLE);
        // Three seconds, with one tick each second.
        mCountDown = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up so the first tick shows 3, not 2: 2990 ms gives (2990 + 999) / 1000 =
                // 3, and 1990 ms gives 2.
                txtCountdown.setText(String.valueOf((millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                txtCountdown.setVisibility(View.GONE);
                progress.setVisibility(View.VISIBLE);
                // Only the JPEG callback is passed; the shutter and raw callbacks are null.
                mCamera.takePicture(null, null, mPictureCallback);
            }
        }.start();
    }

    private final Camera.PictureCallback mPictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(final byte[] data, Camera camera) {
            // What the screen shows now: the overlay where it stands, as the preview's share.
            final Bitmap overlay = mShownOverlay;
            // Copies the view's image matrix, then shifts it by the overlay's offset from the
            // preview, so it maps overlay pixels into preview coordinates.
            final Matrix overlayMatrix = new Matrix(mCharacterOverlay.getImageMatrix());
            overlayMatrix.postTranslate(mCharacterOverlay.getLeft() - mPreviewView.getLeft(),
                    mCharacterOverlay.getTop() - mPreviewView.getTop());
            // The current tint, so the shot matches what the seek bars show.
            final ColorFilter filter = mCharacterOverlay.getColorFilter();
            final int previewWidth = mPreviewView.getWidth();
            final int previewHeight = mPreviewView.getHeight();
            final Camera.CameraInfo info = mCameraInfo;
            // All view state is read here on the main thread; the worker thread below touches no
            // views and posts its result through this handler.
            final Handler handler = new Handler(Looper.getMainLooper());

            // Decoding, turning and compressing a full-size photo run off the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final File file = writePicture(data, info, overlay, overlayMatrix, filter, previewWidth, previewHeight);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Cleared before the view check, so the next shot is allowed even if
                            // the view went away meanwhile.
                            mCountDown = null;
                            // Null once onDestroyView has unbound the views; there is no UI to
                            // update then.
                            if (progress == null) {
                                return;
                            }
                            progress.setVisibility(View.GONE);
                            transitionsContainer.setVisibility(View.VISIBLE);
                            if (file != null) {
                                // mCelebrityPhoto is read now, not at the shot, so a thumb tapped
                                // meanwhile is the one reported.
                                mListener.onTakePicture(file, mCelebrityPhoto);
                            } else {
                                AndroidUtil.showToast(getActivity(), getString(R.string.picture_not_saved));
                            }
                        }
                    });
                }
            }).start();
        }
    };

    /**
     * Turns the camera's JPEG upright (and mirrored for the front camera, as its preview shows
     * it), draws the overlay on it scaled from the preview's size to the picture's, and writes it
     * into the selfies folder. Null when it could not be written.
     */
    private static File writePicture(byte[] data, Camera.CameraInfo info, Bitmap overlay, Matrix overlayMatrix,
                                     ColorFilter filter, int previewWidth, int previewHeight) {
        // Decodes the full JPEG into memory; the turn below makes a second bitmap and copy() a
        // third.
        Bitmap picture = BitmapFactory.decodeByteArray(data, 0, data.length);
        Matrix upright = new Matrix();
        // Turns by the sensor orientation: a sensor of 90 turns a landscape 4000x3000 frame into
        // 3000x4000.
        upright.postRotate(info.orientation);
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Flips left-right after the turn, matching the mirrored preview of a front camera.
            upright.postScale(-1, 1);
        }
        // copy() gives a mutable ARGB_8888 bitmap, which the Canvas below needs to draw on.
        Bitmap selfie = Bitmap.createBitmap(picture, 0, 0, picture.getWidth(), picture.getHeight(), upright, true)
                .copy(Bitmap.Config.ARGB_8888, true);

        if (overlay != null) {
            // Scales x and y separately from preview size to picture size: a 1080x1080 preview and
            // a 3000x4000 picture give about 2.78 and 3.70.
            overlayMatrix.postScale((float) selfie.getWidth() / previewWidth, (float) selfie.getHeight() / previewHeight);
            // Bitmap filtering smooths the scaled overlay, and the on-screen color filter tints
            // it.
            Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
            paint.setColorFilter(filter);
            new Canvas(selfie).drawBitmap(overlay, overlayMatrix, paint);
        }

        File folder = AppUtil.getFolder();
        // Creates the folder and any parents when absent; if that fails, opening the stream fails
        // and null is returned.
        folder.mkdirs();
        // Names run from year down to second, with Locale.US digits.
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        File file = new File(folder, "selfie_" + stamp + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            selfie.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (IOException e) {
            Log.e("CameraFragment", "picture not written", e);
            // Null makes the main-thread callback show a toast instead of calling the host.
            return null;
        }
        return file;
    }

    /**
     * Drops a countdown under way (the screen is going), giving the controls back.
     */
    private void stopCountDown() {
        // Does nothing without a countdown, so it is fine to call from both onPause and
        // onDestroyView.
        if (mCountDown != null) {
            mCountDown.cancel();
            mCountDown = null;
            txtCountdown.setVisibility(View.GONE);
            transitionsContainer.setVisibility(View.VISIBLE);
        }
    }

    private static int findCamera(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Walks the cameras in index order; the first with the wanted facing wins, and -1 means
        // none.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return -1;
    }

    private void openCamera() {
        mCameraInfo = new Camera.CameraInfo();
        // Filled before opening, since the facing and orientation steer the setup below.
        Camera.getCameraInfo(mCameraId, mCameraInfo);
        mCamera = Camera.open(mCameraId);

        // getRotation gives 0 to 3 quarter turns, so this is 0, 90, 180 or 270.
        int degrees = 90 * getActivity().getWindowManager().getDefaultDisplay().getRotation();
        if (mCameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // the front preview is mirrored, so it turns the other way
            mCamera.setDisplayOrientation((360 - (mCameraInfo.orientation + degrees) % 360) % 360);
        } else {
            // A back sensor of 90 gives 90 with the display at 0, and 0 with it at 90. A front
            // sensor of 270 with the display at 0 gives (360 - 270) % 360 = 90.
            mCamera.setDisplayOrientation((mCameraInfo.orientation - degrees + 360) % 360);
        }

        List<String> flashModes = mCamera.getParameters().getSupportedFlashModes();
        // Flash counts as present only when the camera can turn it on; getSupportedFlashModes
        // returns null for a camera with no flash.
        if (flashModes != null && flashModes.contains(Camera.Parameters.FLASH_MODE_ON)) {
            Camera.Parameters parameters = mCamera.getParameters();
            parameters.setFlashMode(mFlashMode);
            mCamera.setParameters(parameters);
            mFlashBtn.setVisibility(View.VISIBLE);
            showFlashMode();
        } else {
            // Reset so a later camera with flash starts from off.
            mFlashMode = Camera.Parameters.FLASH_MODE_OFF;
            mFlashBtn.setVisibility(View.GONE);
        }

        // Starts the preview now if the surface is ready, else once it is created.
        mPreviewView.setCamera(mCamera);
    }

    private void releaseCamera() {
        if (mCamera != null) {
            // Detached first, so a later surfaceDestroyed does not call stopPreview on a released
            // camera.
            mPreviewView.setCamera(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    private void showFlashMode() {
        if (mFlashMode.equals(Camera.Parameters.FLASH_MODE_ON)) {
            mFlashBtn.setImageResource(R.drawable.ic_flash_on);
        } else if (mFlashMode.equals(Camera.Parameters.FLASH_MODE_AUTO)) {
            mFlashBtn.setImageResource(R.drawable.ic_flash_auto);
        } else {
            mFlashBtn.setImageResource(R.drawable.ic_flash_off);
        }
    }

    /**
     * Loads a photo into the overlay and fits it into the preview.
     */
    private void loadOverlay(String url, final boolean allowMirror) {
        // The API token goes in the query string of the photo URL.
        Picasso.with(getActivity())
                .load(url + "?api_token=" + PrefUtil.getFromPrefs(getActivity(), "__TOKEN__"))
                .noFade()
                .into(mCharacterOverlay, new Callback() {
                    @Override
                    public void onSuccess() {
                        // The load may end after onDestroyView, when the unbound view is null.
                        if (mCharacterOverlay == null) {
                            return;
                        }
                        // Kept as the unmirrored source, so showOverlay can mirror it afresh for
                        // either camera.
                        mOverlayBitmap = ((BitmapDrawable) mCharacterOverlay.getDrawable()).getBitmap();
                        mAllowMirror = allowMirror;
                        mCharacterOverlay.reset();
                        showOverlay();
                        fitOverlay();
                    }

                    @Override
                    public void onError() {
                        Log.e("CameraFragment", "overlay not loaded");
                    }
                });
    }

    /**
     * Fits the overlay's image into the preview, once the preview has its size (a cached photo
     * can come before the first layout).
     */
    private void fitOverlay() {
        // A width of 0 means no layout has happened yet.
        if (mCharacterOverlay.getWidth() == 0) {
            mCharacterOverlay.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                           int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // Removed first, so the fit runs once per load and not on each later layout.
                    v.removeOnLayoutChangeListener(this);
                    fitOverlay();
                }
            });
            return;
        }
        mCharacterOverlay.initMultiTouchImageView(mCharacterOverlay.getWidth(),
                mCharacterOverlay.getHeight(), mCharacterOverlay.getDrawable());
    }

    /**
     * Shows the overlay mirrored on the front camera when the photo allows it, keeping where it
     * stands.
     */
    private void showOverlay() {
        if (mOverlayBitmap == null) {
            return;
        }
        mShownOverlay = mOverlayBitmap;
        // Mirroring needs both the photo's permission and the front camera; otherwise the loaded
        // bitmap shows as it is.
        if (mAllowMirror && mCameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            Matrix mirror = new Matrix();
            mirror.setScale(-1, 1);
            // A new bitmap each time; the loaded one stays unmirrored.
            mShownOverlay = Bitmap.createBitmap(mOverlayBitmap, 0, 0, mOverlayBitmap.getWidth(),
                    mOverlayBitmap.getHeight(), mirror, true);
        }
        mCharacterOverlay.setImageBitmap(mShownOverlay);
    }

    private void chooseFilter(int filter) {
        mFilter = filter;
        contrastButton.setSelected(filter == CONTRAST);
        brightnessButton.setSelected(filter == BRIGHTNESS);
        saturationButton.setSelected(filter == SATURATION);
        // The bar shows the chosen value's stored position, not that of the last value edited.
        seekFilters.setProgress(mFilterValues[filter]);
    }

    private void hideFilters() {
        filtersList.setVisibility(View.GONE);
        seekFilters.setVisibility(View.GONE);
    }

    /**
     * Tints the overlay with the three values: saturation, then contrast around mid-grey, then
     * brightness. All neutral leaves it untouched.
     */
    private void applyFilters() {
        // With all three at neutral, the filter is removed rather than set to an identity matrix.
        if (mFilterValues[CONTRAST] == NEUTRAL && mFilterValues[BRIGHTNESS] == NEUTRAL
                && mFilterValues[SATURATION] == NEUTRAL) {
            mCharacterOverlay.setColorFilter(null);
            return;
        }
        // Contrast runs from 0 to 2 as the bar runs from 0 to 200.
        float contrast = mFilterValues[CONTRAST] / (float) NEUTRAL;
        // Brightness runs from -127.5 to 127.5: a bar at 150 gives 50 * 255 / 200 = 63.75.
        float brightness = (mFilterValues[BRIGHTNESS] - NEUTRAL) * 255f / (2 * NEUTRAL);
        // An offset that keeps mid-grey fixed: with contrast 1.5 and brightness 0 it is -64, and
        // 128 * 1.5 - 64 = 128.
        float shift = 128f * (1 - contrast) + brightness;
        ColorMatrix colorMatrix = new ColorMatrix();
        // Saturation 0 turns the overlay grey, 1 leaves it as it is, and 2 doubles it.
        colorMatrix.setSaturation(mFilterValues[SATURATION] / (float) NEUTRAL);
        colorMatrix.postConcat(new ColorMatrix(new float[]{
                contrast, 0, 0, 0, shift,
                0, contrast, 0, 0, shift,
                0, 0, contrast, 0, shift,
                0, 0, 0, 1, 0}));
        // Set on the view; the picture callback reads this filter back for the shot.
        mCharacterOverlay.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
    }
}
