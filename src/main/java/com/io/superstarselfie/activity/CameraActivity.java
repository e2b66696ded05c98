/*
 * Full-screen host for a CameraFragment that is built from the intent's celebrity id, celebrity
 * name and photo id extras. The volume keys act as camera controls forwarded to that fragment.
 * When a picture is taken, the photo file is passed to EffectsActivity and this screen closes, so
 * the flow runs one way from camera to effects.
 */
package com.io.superstarselfie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.io.superstarselfie.api.pojo.CelebrityPhoto;
import com.io.superstarselfie.fragment.CameraFragment;
import com.io.superstarselfie.util.AndroidUtil;

import java.io.File;

public class CameraActivity extends AppCompatActivity implements CameraFragment.OnTakePictureListener {

    /**
     * Used both when the fragment is added in onCreate and when it is looked up in
     * dispatchKeyEvent, so the two must match.
     */
    private final String FRAGMENT_TAG = "cameraFragment";

    public static final String EXTRA_CELEBRITY_ID = "celebrity_id";
    public static final String EXTRA_CELEBRITY_NAME = "CelebrityName";
    public static final String EXTRA_PHOTO_ID = "PhotoId";
    public static final String EXTRA_PHOTO = "photo";

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String celebrityId = AndroidUtil.emptyString();
        String celebrityName = AndroidUtil.emptyString();

        // -1 marks "no photo": with no extras, no photo id or a negative id.
        long pictureId = -1;

        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            // Any missing extra leaves its default in place, so the fragment always receives
            // non-null strings.
            if (extras.getString(EXTRA_CELEBRITY_ID) != null) {
                celebrityId = extras.getString(EXTRA_CELEBRITY_ID);
            }

            // Reading with a default of -1 and keeping only values above -1 means an id of 0 is
            // accepted, while an absent id or -5 leaves pictureId at -1.
            if (extras.getLong(EXTRA_PHOTO_ID, -1) > -1) {
                pictureId = extras.getLong(EXTRA_PHOTO_ID);
            }

            if (extras.getString(EXTRA_CELEBRITY_NAME) != null) {
                celebrityName = extras.getString(EXTRA_CELEBRITY_NAME);
            }
        }

        CameraFragment cameraFragment = CameraFragment.newInstance(celebrityId, celebrityName, pictureId, null);
        // The fragment is placed in android.R.id.content and fills the window without an activity
        // layout.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, cameraFragment, FRAGMENT_TAG).addToBackStack(null).commit();

        unbinder = ButterKnife.bind(this);
    }

    @Override
    public void onTakePicture(File photoFile, CelebrityPhoto celebrityPhoto) {
        Intent intent = new Intent(this, EffectsActivity.class);
        // Only the File is forwarded, as a Serializable extra under EXTRA_PHOTO; the
        // CelebrityPhoto argument is not passed on.
        intent.putExtra(EXTRA_PHOTO, photoFile);
        startActivity(intent);
        // Finishing here means that backing out of EffectsActivity does not return to the camera.
        finish();
    }

    @Override
    public void onBackPressed() {
        // Closes the activity outright instead of popping the back-stack entry added in onCreate,
        // which would remove the fragment and leave an empty screen.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean result;
        int action = event.getAction();
        int keyCode = event.getKeyCode();
        // Both volume keys return true on down and up events so the system volume never changes,
        // but each acts only on ACTION_DOWN, so one press triggers a single camera switch or shot.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (action == KeyEvent.ACTION_DOWN) {
                    CameraFragment cameraFragment = (CameraFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
                    cameraFragment.switchCamera();
                }
                result = true;
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (action == KeyEvent.ACTION_DOWN) {
                    CameraFragment cameraFragment = (CameraFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
                    cameraFragment.takePicture();
                }
                result = true;
                break;
            default:
                result = super.dispatchKeyEvent(event);
                break;
        }
        return result;
    }
}
