package com.io.superstarselfie.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.io.superstarselfie.R;

import java.io.File;

/**
 * Shows the saved selfie passed in the "file" extra (a File).
 */
public class PhotoPreviewActivity extends AppCompatActivity {

    /** Longest side, in pixels, the picture is decoded at. */
    private static final int MAX_SIZE = 2048;

    @BindView(R.id.preview_image)
    ImageView previewImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_photo_preview);

        ButterKnife.bind(this);

        File file = (File) getIntent().getSerializableExtra("file");
        // The bounds are read first so a large photo is decoded at a power-of-two fraction.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIZE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        previewImage.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath(), options));
    }

    @OnClick(R.id.close_preview)
    public void onCloseClick() {
        finish();
    }
}
