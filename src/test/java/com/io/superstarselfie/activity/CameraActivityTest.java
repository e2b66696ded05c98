package com.io.superstarselfie.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.io.superstarselfie.AppTestSupport;
import com.io.superstarselfie.R;
import com.io.superstarselfie.adapter.ThumbAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraActivityTest.ShadowJpegCamera.class)
public class CameraActivityTest {

    /** The stand-in's solid template and card photo colours (stubs/images). */
    private static final int TEMPLATE_301 = 0xFF39E53F;
    private static final int TEMPLATE_302 = 0xFFE53965;
    private static final int CARD_903 = 0xFFC139E5;
    private static final int SCENE = Color.WHITE;
    private static final int SENSOR_EDGE = Color.BLACK;

    /** Robolectric's camera hands the jpeg callback no data: this one hands it the test's frame. */
    @Implements(Camera.class)
    public static class ShadowJpegCamera extends ShadowCamera {
        static byte[] frame;

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                                   Camera.PictureCallback jpeg) {
            jpeg.onPictureTaken(frame, null);
        }
    }

    private CameraActivity activity;

    @Before
    public void setUp() {
        AppTestSupport.backend();
        AppTestSupport.signIn(RuntimeEnvironment.getApplication());
        // A phone held upright: the back sensor turned 90 degrees, the front one 270.
        ShadowCamera.clearCameraInfo();
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK, 90);
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT, 270);
        // A 400x300 sensor frame, white but for its first 100 columns, black.
        Bitmap frame = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        frame.eraseColor(SCENE);
        Paint edge = new Paint();
        edge.setColor(SENSOR_EDGE);
        new Canvas(frame).drawRect(0, 0, 100, 300, edge);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, 95, jpeg);
        ShadowJpegCamera.frame = jpeg.toByteArray();
    }

    @Test
    public void templateThumbsFillAndATapSwitchesTheOverlay() {
        launch(new Intent().putExtra("celebrity_id", "3").putExtra("PhotoId", 302L)
                .putExtra("CelebrityName", "Iris Calder"));
        final RecyclerView thumbs = activity.findViewById(R.id.thumbList);
        waitForOverlay(TEMPLATE_302);
        // only the usable templates (the two free ones), the chosen one marked
        assertEquals(2, thumbs.getAdapter().getItemCount());
        assertEquals(1, ((ThumbAdapter) thumbs.getAdapter()).currentCelebrity);

        AppTestSupport.waitFor(() -> thumbs.findViewHolderForAdapterPosition(0) != null);
        thumbs.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitForOverlay(TEMPLATE_301);
        assertEquals(0, ((ThumbAdapter) thumbs.getAdapter()).currentCelebrity);

        click(R.id.celebrityButton);
        assertEquals(View.GONE, thumbs.getVisibility());
        click(R.id.celebrityButton);
        assertEquals(View.VISIBLE, thumbs.getVisibility());
    }

    @Test
    public void cancelledFilterRestoresTheKeptOne() {
        launchTemplate();
        View filtersList = activity.findViewById(R.id.filtersList);
        SeekBar seek = activity.findViewById(R.id.seekFilters);
        int untouched = rendered();

        click(R.id.filtersButton);
        assertEquals(View.VISIBLE, filtersList.getVisibility());
        assertEquals(View.VISIBLE, seek.getVisibility());
        click(R.id.brigthness);
        seek.setProgress(150);
        click(R.id.confirmFilter);
        assertEquals(View.GONE, filtersList.getVisibility());
        int kept = rendered();
        assertNotEquals(untouched, kept);

        click(R.id.filtersButton);
        click(R.id.contrast);
        assertEquals(100, seek.getProgress());
        seek.setProgress(190);
        assertNotEquals(kept, rendered());
        click(R.id.cancelFilter);
        assertEquals(kept, rendered());
        assertEquals(View.GONE, filtersList.getVisibility());
        assertEquals(View.GONE, seek.getVisibility());
    }

    @Test
    public void shotCountsDownAndWritesTheOverlayWhereItStands() throws IOException {
        launchTemplate();
        // drag the overlay 100 px to the right: it now covers the preview from x 140 on
        drag(overlay(), 160, 160, 260, 160);
        click(R.id.capture_image_button);
        TextView countdown = activity.findViewById(R.id.countdown);
        assertEquals(View.VISIBLE, countdown.getVisibility());
        assertEquals("3", countdown.getText().toString());

        Bitmap selfie = shot();
        // upright and mirrored like the front preview: 300x400, the sensor's black edge at the bottom
        assertEquals(300, selfie.getWidth());
        assertEquals(400, selfie.getHeight());
        assertClose(SENSOR_EDGE, selfie.getPixel(60, 390));
        assertClose(SCENE, selfie.getPixel(60, 200));
        // the overlay scaled from the 320 px preview to the picture
        assertClose(TEMPLATE_301, selfie.getPixel(250, 200));
    }

    @Test
    public void flashCyclesVolumeUpSwitchesCameraAndVolumeDownShoots() throws IOException {
        launchTemplate();
        ImageView flash = activity.findViewById(R.id.flash);
        assertEquals(View.VISIBLE, flash.getVisibility());
        int[] modes = {R.drawable.ic_flash_on, R.drawable.ic_flash_auto, R.drawable.ic_flash_off};
        for (int mode : modes) {
            click(R.id.flash);
            assertEquals(mode, shadowOf(flash.getDrawable()).getCreatedFromResId());
        }

        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        Bitmap selfie = shot();
        // the back camera's picture turned the other way: the black edge on top
        assertClose(SENSOR_EDGE, selfie.getPixel(10, 10));
        assertClose(SCENE, selfie.getPixel(10, 390));
    }

    @Test
    public void cardPhotoIsTheOverlayWithNoThumbs() {
        launch(new Intent().putExtra("PhotoId", 903L));
        waitForOverlay(CARD_903);
        assertEquals(View.GONE, activity.findViewById(R.id.thumbList).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.celebrityButton).getVisibility());
    }

    private void launch(Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), CameraActivity.class);

        activity = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
    }

    /** Template 301 of celebrity 3 over the front camera's preview. */
    private void launchTemplate() {
        launch(new Intent().putExtra("celebrity_id", "3").putExtra("PhotoId", 301L)
                .putExtra("CelebrityName", "Iris Calder"));
        waitForOverlay(TEMPLATE_301);
    }

    /** A tap; ButterKnife takes the next one only after the main looper has run. */
    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ImageView overlay() {
        return activity.findViewById(R.id.character_overlay);
    }

    /** Waits for this photo over the preview, fitted into it: full height, centred. */
    private void waitForOverlay(int color) {
        AppTestSupport.waitFor(() -> {
            ImageView overlay = overlay();
            RectF shown = new RectF(0, 0, 120, 160);
            overlay.getImageMatrix().mapRect(shown);
            return overlay.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) overlay.getDrawable()).getBitmap().getPixel(60, 80) == color
                    && overlay.getHeight() > 0 && Math.abs(shown.height() - overlay.getHeight()) < 1
                    && Math.abs(shown.centerX() - overlay.getWidth() / 2f) < 1;
        });
    }

    /** The overlay's centre pixel as the screen draws it, colour filter included. */
    private int rendered() {
        ImageView overlay = overlay();
        Bitmap screen = Bitmap.createBitmap(overlay.getWidth(), overlay.getHeight(), Bitmap.Config.ARGB_8888);
        overlay.draw(new Canvas(screen));
        return screen.getPixel(overlay.getWidth() / 2, overlay.getHeight() / 2);
    }

    private static void drag(View view, float fromX, float fromY, float toX, float toY) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    /** Waits out the countdown and the writing; the effects screen gets the written JPEG. */
    private Bitmap shot() throws IOException {
        AppTestSupport.waitFor(() -> activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EffectsActivity.class.getName(), next.getComponent().getClassName());
        File file = (File) next.getSerializableExtra("photo");
        assertTrue(file.getName().endsWith(".jpg"));
        byte[] jpeg = Files.readAllBytes(file.toPath());
        return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
    }

    private static void addCamera(int id, int facing, int orientation) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        info.orientation = orientation;
        ShadowCamera.addCameraInfo(id, info);
    }

    private static void assertClose(int expected, int actual) {
        String message = String.format("expected #%08X, was #%08X", expected, actual);
        assertTrue(message, Math.abs(Color.red(expected) - Color.red(actual)) < 24);
        assertTrue(message, Math.abs(Color.green(expected) - Color.green(actual)) < 24);
        assertTrue(message, Math.abs(Color.blue(expected) - Color.blue(actual)) < 24);
    }
}
