/*
 * Lets the user filter a photo, tune the filter's strength with a seek bar and lay text over it,
 * then overwrites the photo and opens the preview. The photo File comes from the "photo" intent
 * extra. List clicks go through switchFilterTo, which sets the filter, its adjuster and the seek
 * bar together. The text button and onImeBack share one toggle: text is typed into editTextImage,
 * then snapshotted into the movable imageText, sized by the frame dimensions captured after the
 * first layout. On Done the filtered bitmap, with imageText composited when visible, is saved by
 * AsyncReplaceFile off the UI thread, and the preview opens only if the save succeeded.
 */
package com.io.superstarselfie.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.io.superstarselfie.R;
import com.io.superstarselfie.adapter.EffectsAdapter;
import com.io.superstarselfie.util.AndroidUtil;
import com.io.superstarselfie.util.AppUtil;
import com.io.superstarselfie.util.EditTextBackEvent;
import com.io.superstarselfie.util.GPUImageFilterTools;
import com.io.superstarselfie.util.MultiTouchImageView;
import com.io.superstarselfie.util.divider.SpaceItemDecoration;
import com.io.superstarselfie.util.listener.EditTextImeBackListener;
import com.io.superstarselfie.util.listener.ItemClickListener;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

/**
 * Acts as the click listener for the effects list, the back-key listener for the text field and
 * the seek bar's change listener.
 */
public class EffectsActivity extends AppCompatActivity implements ItemClickListener, EditTextImeBackListener, SeekBar.OnSeekBarChangeListener {

    @BindView(R.id.effectsview)
    GPUImageView mEffectView;

    @BindView(R.id.effectsList)
    RecyclerView mEffectsList;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.progress)
    ProgressBar progress;

    @BindView(R.id.edittext_image_text)
    EditTextBackEvent editTextImage;

    @BindView(R.id.image_frame)
    ViewGroup image_frame;

    @BindView(R.id.image_text)
    MultiTouchImageView imageText;

    @BindView(R.id.seekBar)
    SeekBar seekBar;

    @BindView(R.id.colors_button)
    ImageButton colorsButton;

    @BindView(R.id.font_button)
    ImageButton fontButton;

    @BindView(R.id.root)
    View root;

    private Unbinder unbinder;

    /**
     * Null until the first effects list click; switchFilterTo compares its class with each new
     * filter's class.
     */
    private GPUImageFilter mFilter;

    /**
     * Rebuilt for each new filter; onProgressChanged checks it for null because the seek bar can
     * report changes before any filter is chosen.
     */
    private GPUImageFilterTools.FilterAdjuster mFilterAdjuster;

    private File mSelfieFile;

    /**
     * Set once from image_frame after its first layout and zero before then; both dimensions bound
     * the multi-touch text view.
     */
    private int mWidth;

    private int mHeight;

    private List<Typeface> fontList;

    /**
     * True after the back key dismissed the keyboard, false once text editing reopens, so
     * onTextButtonClick only hides the keyboard when it is still up.
     */
    private boolean keyboardClosed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_effects);

        unbinder = ButterKnife.bind(this);

        setupToolbar();

        // The launching intent must carry a File under "photo"; this same file is deleted and
        // replaced when the user taps Done.
        mSelfieFile = (File) getIntent().getExtras().get("photo");
        mEffectView.setImage(mSelfieFile);
        mEffectView.setScaleType(GPUImage.ScaleType.CENTER_CROP);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mEffectsList.setLayoutManager(layoutManager);
        mEffectsList.addItemDecoration(new SpaceItemDecoration(2));
        mEffectsList.setItemAnimator(new DefaultItemAnimator());
        // The clicked item must be an Integer, because onItemClickListener casts it to int.
        mEffectsList.setAdapter(new EffectsAdapter(this));
        editTextImage.setOnEditTextImeBackListener(this);
        final ViewTreeObserver vto = image_frame.getViewTreeObserver();
        vto.addOnGlobalLayoutListener (new ViewTreeObserver.OnGlobalLayoutListener () {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call, so the frame size is read once
                // and is not overwritten by later layout passes.
                image_frame.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                mWidth = image_frame.getMeasuredWidth();
                mHeight = image_frame.getMeasuredHeight();
            }
        });

        seekBar.setOnSeekBarChangeListener(this);
        // Must run before the font button can be used, since isTextFont and setTextFont index into
        // fontList.
        initFontList();
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.effect, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isOptionSelected = true;
        Bitmap bitmap;
        switch(item.getItemId()) {
            case android.R.id.home:
                // Leaves without saving, so the photo file stays unchanged.
                finish();
                break;
            case R.id.action_done:
                // Text is composited only once it has been placed in imageText; text still open in
                // editTextImage has imageText hidden and is left out.
                if (imageText.getVisibility() == View.VISIBLE) {
                    bitmap = adjustTextOverlay(mEffectView.getGPUImage().getBitmapWithFilterApplied());
                } else {
                    bitmap = mEffectView.getGPUImage().getBitmapWithFilterApplied();
                }
                // Hidden again either in callPreview or in onPostExecute when the save fails.
                progress.setVisibility(View.VISIBLE);
                new AsyncReplaceFile(bitmap).execute();
                break;
            default:
                isOptionSelected = super.onOptionsItemSelected(item);
                break;
        }

        return isOptionSelected;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        unbinder.unbind();
    }

    @Override
    public void onItemClickListener(Object item, int position) {
        // The Integer item is mapped to a filter by GPUImageFilterTools.setFilter, and
        // switchFilterTo ignores it when the filter's class matches the current one.
        switchFilterTo(GPUImageFilterTools.setFilter((int) item));
    }

    /**
     * Toggles the text editor: opening it hides the placed overlay and shows the color and font
     * buttons, and closing it turns the typed text into a movable bitmap.
     */
    @OnClick(R.id.text_button)
    public void onTextButtonClick() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (editTextImage.getVisibility() == View.INVISIBLE) {
            imageText.setVisibility(View.INVISIBLE);
            editTextImage.setVisibility(View.VISIBLE);
            colorsButton.setVisibility(View.VISIBLE);
            fontButton.setVisibility(View.VISIBLE);
            editTextImage.requestFocus();
            editTextImage.setCursorVisible(true);
            keyboardClosed = false;
            imm.showSoftInput(editTextImage, InputMethodManager.SHOW_IMPLICIT);
        } else {
            if (!keyboardClosed) {
                View view = getCurrentFocus();
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            colorsButton.setVisibility(View.INVISIBLE);
            fontButton.setVisibility(View.INVISIBLE);
            // The cursor is hidden before the drawing cache is built so that it does not appear in
            // the snapshot.
            editTextImage.setCursorVisible(false);
            editTextImage.buildDrawingCache();
            imageText.reset();
            imageText.setImageBitmap(editTextImage.getDrawingCache());
            // The view is set up with the frame size measured in onCreate, which stays 0 by 0 if
            // this runs before the first layout.
            imageText.initMultiTouchImageView(mWidth, mHeight, imageText.getDrawable());
            imageText.destroyDrawingCache();
            editTextImage.setVisibility(View.INVISIBLE);
            imageText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Cycles white, yellow, blue, red, purple, green, pink, black and back to white. Resolved ARGB
     * ints are compared, so a text color outside these eight leaves the click with no effect.
     */
    @OnClick(R.id.colors_button)
    public void onColorsButtonClick() {
        if (isTextColor(R.color.white)) {
            setTextColor(R.color.yellow);
        } else if (isTextColor(R.color.yellow)) {
            setTextColor(R.color.blue);
        } else if (isTextColor(R.color.blue)) {
            setTextColor(R.color.red);
        } else if (isTextColor(R.color.red)) {
            setTextColor(R.color.purple);
        } else if (isTextColor(R.color.purple)) {
            setTextColor(R.color.green);
        } else if (isTextColor(R.color.green)) {
            setTextColor(R.color.pink);
        } else if (isTextColor(R.color.pink)) {
            setTextColor(R.color.black);
        } else if (isTextColor(R.color.black)) {
            setTextColor(R.color.white);
        }
    }

    /**
     * Cycles SANS_SERIF, fonts 0 to 6, then back to SANS_SERIF. Any other typeface matches no
     * branch, so the click changes nothing.
     */
    @OnClick(R.id.font_button)
    public void onFontButtonClick() {
        if (editTextImage.getTypeface() == Typeface.SANS_SERIF) {
            setTextFont(0);
        } else if (isTextFont(0)) {
            setTextFont(1);
        } else if (isTextFont(1)) {
            setTextFont(2);
        } else if (isTextFont(2)) {
            setTextFont(3);
        } else if (isTextFont(3)) {
            setTextFont(4);
        } else if (isTextFont(4)) {
            setTextFont(5);
        } else if (isTextFont(5)) {
            setTextFont(6);
        } else if (isTextFont(6)) {
            editTextImage.setTypeface(Typeface.SANS_SERIF);
        }
    }

    /**
     * Runs when the back key closes the keyboard; the ctrl and text arguments are not used. Empty
     * text closes the editor and leaves imageText hidden, so Done adds no text. Otherwise the text
     * is snapshotted and placed as in onTextButtonClick.
     */
    @Override
    public void onImeBack(EditTextBackEvent ctrl, String text) {
        keyboardClosed = true;
        if (editTextImage.getText().toString().length() == 0) {
            editTextImage.setVisibility(View.INVISIBLE);
            colorsButton.setVisibility(View.INVISIBLE);
            fontButton.setVisibility(View.INVISIBLE);
        } else {
            editTextImage.setCursorVisible(false);
            editTextImage.buildDrawingCache();
            imageText.reset();
            imageText.setImageBitmap(editTextImage.getDrawingCache());
            imageText.initMultiTouchImageView(mWidth, mHeight, imageText.getDrawable());
            imageText.destroyDrawingCache();
            editTextImage.setVisibility(View.INVISIBLE);
            colorsButton.setVisibility(View.INVISIBLE);
            fontButton.setVisibility(View.INVISIBLE);
            imageText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Also called directly by switchFilterTo with fromUser false. The view is re-rendered even
     * when no adjuster exists yet.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
        if (mFilterAdjuster != null) {
            mFilterAdjuster.adjust(value);
        }
        mEffectView.requestRender();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Replaces the filter when none is set yet, or when a non-null filter of a different class
     * arrives. Clicking the current effect again keeps its seek bar value.
     */
    private void switchFilterTo(final GPUImageFilter filter) {
        if (mFilter == null
                || (filter != null && !mFilter.getClass().equals(filter.getClass()))) {
            mFilter = filter;
            mEffectView.setFilter(mFilter);
            mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(mFilter);
            // Every new filter starts at 30. setProgress reaches onProgressChanged only when 30
            // differs from the current value, so the new filter is adjusted here too.
            seekBar.setProgress(30);
            onProgressChanged(seekBar, seekBar.getProgress(), false);

            // GONE rather than INVISIBLE, so the layout gives no space to a seek bar for filters
            // that cannot be adjusted.
            seekBar.setVisibility(mFilterAdjuster.canAdjust() ? View.VISIBLE : View.GONE);
        }
    }

    private boolean isTextColor(int color) {
        // Compares resolved color values, not resource IDs.
        return editTextImage.getCurrentTextColor()== ContextCompat.getColor(this, color);
    }

    private void setTextColor(int color) {
        editTextImage.setTextColor(ContextCompat.getColor(this, color));
    }

    private boolean isTextFont(int index) {
        // Compares by reference, which matches because setTextFont stores these same Typeface
        // instances in the field.
        return editTextImage.getTypeface() == fontList.get(index);
    }

    private void setTextFont(int index){
        editTextImage.setTypeface(fontList.get(index));
    }

    /**
     * Indices 0 to 6 are the order onFontButtonClick steps through; the typefaces are loaded from
     * assets once per onCreate.
     */
    private void initFontList() {
        fontList = new ArrayList<Typeface>();
        fontList.add(0, Typeface.createFromAsset(this.getAssets(), "fonts/firamono-regular.otf"));
        fontList.add(1, Typeface.createFromAsset(this.getAssets(), "fonts/Handlee-Regular.ttf"));
        fontList.add(2, Typeface.createFromAsset(this.getAssets(), "fonts/IndieFlower.ttf"));
        fontList.add(3, Typeface.createFromAsset(this.getAssets(), "fonts/Montez-Regular.ttf"));
        fontList.add(4, Typeface.createFromAsset(this.getAssets(), "fonts/PatrickHand-Regular.ttf"));
        fontList.add(5, Typeface.createFromAsset(this.getAssets(), "fonts/Satisfy-Regular.ttf"));
        fontList.add(6, Typeface.createFromAsset(this.getAssets(), "fonts/VT323-Regular.ttf"));
    }

    /**
     * Snapshots the positioned text view, stretches it to the photo's size and draws it over a
     * mutable copy of the filtered photo. If the snapshot is null, the filtered photo is returned
     * unchanged.
     */
    private Bitmap adjustTextOverlay(Bitmap bitmapCamera) {
        int destWidth = bitmapCamera.getWidth();
        int destHeight = bitmapCamera.getHeight();

        imageText.setDrawingCacheEnabled(true);
        imageText.buildDrawingCache();
        Bitmap bmBg = imageText.getDrawingCache();
        // Copies the cache bitmap, which belongs to the view, before destroyDrawingCache releases
        // it.
        bmBg = Bitmap.createBitmap(bmBg, 0, 0, bmBg.getWidth(), bmBg.getHeight());
        imageText.destroyDrawingCache();

        if (bmBg != null) {
            BitmapFactory.Options imageOpts = new BitmapFactory.Options();
            // Halves each side on decode: a 1080x1920 snapshot decodes to 540x960.
            imageOpts.inSampleSize = 2;

            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bmBg.compress(Bitmap.CompressFormat.PNG, 100, out);
            // PNG keeps transparency, so only the text covers the photo. The overlay is stretched
            // to the photo's full size, so positions scale by the frame-to-photo ratio: text at
            // x=540 in a 1080-wide frame lands at x=1500 in a 3000-wide photo.
            bmBg = Bitmap.createScaledBitmap(BitmapFactory.decodeStream(
                    new ByteArrayInputStream(out.toByteArray()), new Rect(0,0,0,0), imageOpts), destWidth, destHeight, false);

            // Canvas needs a mutable bitmap, so the photo is copied as mutable ARGB_8888.
            Bitmap bitmapSelfie = bitmapCamera.copy(Bitmap.Config.ARGB_8888, true);
            Bitmap bmOverlay = Bitmap.createBitmap(bitmapSelfie, 0, 0, destWidth, destHeight);

            Canvas c = new Canvas(bmOverlay);
            // Drawn at the origin with an identity matrix because bmBg already matches the
            // destination size.
            c.drawBitmap(bmBg, new Matrix(), null);
            bmBg.recycle();
            bitmapCamera = bmOverlay;
        }

        return bitmapCamera;
    }

    /**
     * Writes a JPEG at quality 100 into AppUtil.getFolder() and returns null if the file cannot be
     * written.
     */
    private File saveImage(String filename, Bitmap image) {
        File imageFile = new File(AppUtil.getFolder(), filename);
        // The result of mkdirs is ignored; if the folder is still missing, opening the stream
        // throws an IOException and the method returns null.
        imageFile.getParentFile().mkdirs();
        // try-with-resources closes the stream, and a failure while closing is also caught and
        // turns the result into null.
        try (FileOutputStream out = new FileOutputStream(imageFile)) {
            if (!image.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                imageFile = null;
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            imageFile = null;
        }

        return imageFile;
    }

    /**
     * Saves the edited bitmap off the UI thread, registers it with the gallery, then opens the
     * preview from onPostExecute; if it cannot be saved, the original stays and the editor stays.
     */
    private class AsyncReplaceFile extends AsyncTask<Void, Void, File> {

        /**
         * Rendered on the UI thread before the task starts; only compression and file work run in
         * the background.
         */
        private Bitmap mBitmap;

        public AsyncReplaceFile(Bitmap bitmap) {
            mBitmap = bitmap;
        }

        @Override
        protected File doInBackground(Void... params) {
            // The edited image is written in full under a temporary name first; only then is the
            // original deleted and the edited image given the original file's name.
            String name = mSelfieFile.getName();
            File editedSelfieFile = saveImage(name + ".tmp", mBitmap);
            if (editedSelfieFile != null) {
                // Cleared first so that the edited image can take the original's name.
                mSelfieFile.delete();
                // Kept in the folder saveImage wrote to, under the original file's name.
                File renamed = new File(editedSelfieFile.getParentFile(), name);
                // renameTo returns false on failure, which makes the result null so that no
                // preview opens.
                editedSelfieFile = editedSelfieFile.renameTo(renamed) ? renamed : null;
            }
            if (editedSelfieFile != null) {
                // Registered with the gallery only when the final file exists under its final
                // name.
                AppUtil.addImageToGallery(editedSelfieFile.getAbsolutePath(), EffectsActivity.this);
            }

            return editedSelfieFile;
        }

        /**
         * Runs on the UI thread. On failure it hides the spinner and shows a toast, and the editor
         * stays open for another try.
         */
        @Override
        protected void onPostExecute(File f) {
            if (f != null) {
                callPreview(f);
            } else {
                progress.setVisibility(View.GONE);
                AndroidUtil.showToast(EffectsActivity.this, getString(R.string.picture_not_saved));
            }
        }
    }

    private void callPreview(File editedImageFile) {
        progress.setVisibility(View.GONE);
        Intent intent = new Intent(EffectsActivity.this, PhotoPreviewActivity.class);
        // The File travels as a Serializable extra under "file".
        intent.putExtra("file", editedImageFile);
        startActivity(intent);
        // Finished so that Back from the preview does not return to the editor.
        finish();
    }
}
