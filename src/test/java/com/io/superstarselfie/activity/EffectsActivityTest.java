/*
 * Robolectric tests drive EffectsActivity on a generated one-colour JPEG: picking filters from its
 * list, moving the slider, typing overlay text, cycling text colours and fonts, and saving through
 * the Done menu item. setUp writes the photo into a temporary folder and starts the activity with
 * it as the "photo" extra. Each test then acts through views and calls idle() so that work posted
 * to the main looper has run before it asserts. The save is not complete after one idle(), so
 * done() and the failure test poll with AppTestSupport.waitFor until the activity finishes or the
 * progress view is gone. centre() renders a view to a bitmap to read what is actually drawn.
 */
package com.io.superstarselfie.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.io.superstarselfie.AppTestSupport;
import com.io.superstarselfie.R;
import com.io.superstarselfie.util.AppUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EffectsActivityTest {

    /** The test photo's single colour, a dark orange. */
    private static final int PHOTO_COLOR = Color.rgb(200, 80, 40);

    /**
     * JUnit gives each test a fresh folder and deletes it afterwards, so every test starts from an
     * untouched photo file.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * The photo handed to the activity; after a successful save it must be gone, and after a
     * failed save it must still exist.
     */
    private File photo;

    private EffectsActivity activity;

    @Before
    public void setUp() throws Exception {
        // The name matters: the saved copy is expected under the same name in AppUtil.getFolder().
        photo = temp.newFile("selfie_1.jpg");
        // At 240 by 320 the centre pixel is (120, 160), which the save test reads, and 240 is the
        // width checked on the preview.
        Bitmap bitmap = Bitmap.createBitmap(240, 320, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(PHOTO_COLOR);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Quality 100 keeps the decoded colour near PHOTO_COLOR, so assertClose's tolerance of
            // 3 per channel holds on the unfiltered view.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EffectsActivity.class)
                .putExtra("photo", photo);
        // setup() takes the activity through create, start and resume, so its views exist and are
        // laid out before any test reads them.
        activity = Robolectric.buildActivity(EffectsActivity.class, intent).setup().get();
        idle();
    }

    @Test
    public void filtersShowOnThePhotoAndAdjustableOnesShowTheSlider() {
        View effectsView = activity.findViewById(R.id.effectsview);
        View seekBar = activity.findViewById(R.id.seekBar);
        // Before any effect is picked, the view shows the photo unchanged, and the slider is
        // hidden because no adjustable effect is chosen.
        assertClose(PHOTO_COLOR, centre(effectsView));
        assertEquals(View.GONE, seekBar.getVisibility());

        pickEffect(R.string.effect_saturation);
        assertEquals(View.VISIBLE, seekBar.getVisibility());
        ((SeekBar) seekBar).setProgress(0);
        int grey = centre(effectsView);
        assertEquals(Color.red(grey), Color.green(grey), 2);
        assertEquals(Color.green(grey), Color.blue(grey), 2);

        // Choosing no effect hides the slider again and restores the original colours, so the
        // filter is not baked into the shown photo.
        pickEffect(R.string.effect_none);
        assertEquals(View.GONE, seekBar.getVisibility());
        assertClose(PHOTO_COLOR, centre(effectsView));

        // Sepia is adjustable like saturation, but grayscale is not, so the slider comes and goes
        // with the effect.
        pickEffect(R.string.effect_sepia);
        assertEquals(View.VISIBLE, seekBar.getVisibility());
        pickEffect(R.string.effect_grayscale);
        assertEquals(View.GONE, seekBar.getVisibility());
    }

    @Test
    public void doneSavesTheFilteredPhotoAndPreviewsIt() {
        pickEffect(R.string.effect_grayscale);
        Intent preview = done();

        // The saved copy keeps the photo's file name, and its File object is the "file" extra of
        // the preview intent.
        File saved = new File(AppUtil.getFolder(), photo.getName());
        assertEquals(saved, preview.getSerializableExtra("file"));
        assertFalse(photo.exists());
        int pixel = BitmapFactory.decodeFile(saved.getAbsolutePath()).getPixel(120, 160);
        assertEquals(Color.red(pixel), Color.green(pixel), 2);
        assertEquals(Color.green(pixel), Color.blue(pixel), 2);
        // The red channel must differ from the original 200 by more than 20, which proves the grey
        // was produced by the filter and not left over from the photo.
        assertNotEquals(Color.red(PHOTO_COLOR), Color.red(pixel), 20);
        // The Robolectric shadow records every path handed to the media scanner, so this confirms
        // that the saved file was scanned.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.getAbsolutePath()));

        assertEquals(PhotoPreviewActivity.class.getName(), preview.getComponent().getClassName());
        PhotoPreviewActivity previewActivity =
                Robolectric.buildActivity(PhotoPreviewActivity.class, preview).setup().get();
        // The preview must show the saved file itself: same width and exactly the same pixel as
        // the file decoded above.
        Bitmap shown = ((BitmapDrawable) ((ImageView) previewActivity.findViewById(R.id.preview_image))
                .getDrawable()).getBitmap();
        assertEquals(240, shown.getWidth());
        assertEquals(pixel, shown.getPixel(120, 160));
    }

    @Test
    public void doneThatCannotSaveKeepsThePhoto() throws Exception {
        // A file where the selfies' folder should be: nothing can be written there.
        File folder = AppUtil.getFolder();
        // createNewFile needs the parent folder to exist, and it returns false if something
        // already sits at that path.
        folder.getParentFile().mkdirs();
        assertTrue(folder.createNewFile());

        // The activity does not finish when the save fails, so the end of the attempt is detected
        // by the progress view going away.
        shadowOf(activity).clickMenuItem(R.id.action_done);
        View progress = activity.findViewById(R.id.progress);
        AppTestSupport.waitFor(() -> progress.getVisibility() == View.GONE);
        assertTrue(photo.exists());
    }

    @Test
    public void typedTextBecomesTheOverlayAndIsStampedOnThePhoto() {
        EditText editText = activity.findViewById(R.id.edittext_image_text);
        View overlay = activity.findViewById(R.id.image_text);
        click(R.id.text_button);
        assertEquals(View.VISIBLE, editText.getVisibility());
        // While the user is typing, the colour button is visible next to the text editor.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.colors_button).getVisibility());
        // Robolectric's activity reports no focused view unless told, while the app hides the
        // keyboard of the focused one.
        shadowOf(activity).setCurrentFocus(editText);
        editText.setText("HELLO");
        idle();

        // A second tap ends typing: the editor and its buttons become invisible, and the typed
        // text becomes an image in the overlay.
        click(R.id.text_button);
        assertEquals(View.INVISIBLE, editText.getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.font_button).getVisibility());
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertNotNull(((ImageView) overlay).getDrawable());

        // Saving must stamp the overlay onto the photo, so the saved file is scanned pixel by
        // pixel.
        Bitmap saved = BitmapFactory.decodeFile(((File) done().getSerializableExtra("file")).getAbsolutePath());
        int text = 0;
        int photoColour = 0;
        for (int y = 0; y < saved.getHeight(); y++) {
            for (int x = 0; x < saved.getWidth(); x++) {
                int pixel = saved.getPixel(x, y);
                // The photo's blue is 40, so any pixel with blue above 180 comes from the text,
                // which starts out white. Pixels within 10 of the photo's blue count as photo.
                if (Color.blue(pixel) > 180) {
                    text++;
                } else if (Math.abs(Color.blue(pixel) - Color.blue(PHOTO_COLOR)) < 10) {
                    photoColour++;
                }
            }
        }
        assertTrue("white text pixels: " + text, text > 50);
        // More than half of the 240 by 320 image, that is over 38400 pixels, must keep the photo
        // colour, so the text marks the photo without covering it.
        assertTrue(photoColour > saved.getWidth() * saved.getHeight() / 2);
    }

    @Test
    public void backKeyEndsTypingWithOrWithoutText() {
        EditText editText = activity.findViewById(R.id.edittext_image_text);
        click(R.id.text_button);
        // Back with nothing typed leaves no overlay: the editor, the colour button and the overlay
        // all become invisible.
        pressBack(editText);
        assertEquals(View.INVISIBLE, editText.getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.colors_button).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.image_text).getVisibility());

        click(R.id.text_button);
        editText.setText("HI");
        idle();
        // Back with text typed behaves like the second tap of the text button: the editor closes
        // and the overlay shows.
        pressBack(editText);
        assertEquals(View.INVISIBLE, editText.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.image_text).getVisibility());
    }

    @Test
    public void colourAndFontButtonsCycleBackToTheStart() {
        EditText editText = activity.findViewById(R.id.edittext_image_text);
        click(R.id.text_button);

        List<Integer> colours = new ArrayList<>();
        // Eight taps give the seven colours in this order and then white, the colour before the
        // first tap, so the cycle has eight entries.
        for (int i = 0; i < 8; i++) {
            click(R.id.colors_button);
            colours.add(editText.getCurrentTextColor());
        }
        List<Integer> expected = new ArrayList<>();
        for (int colour : new int[]{R.color.yellow, R.color.blue, R.color.red, R.color.purple,
                R.color.green, R.color.pink, R.color.black, R.color.white}) {
            expected.add(ContextCompat.getColor(activity, colour));
        }
        assertEquals(expected, colours);

        assertEquals(Typeface.SANS_SERIF, editText.getTypeface());
        HashSet<Typeface> fonts = new HashSet<>();
        // Seven taps give seven different fonts, none of them the starting SANS_SERIF, and the
        // eighth tap returns to SANS_SERIF, so the fonts also cycle through eight entries.
        for (int i = 0; i < 7; i++) {
            click(R.id.font_button);
            fonts.add(editText.getTypeface());
        }
        assertEquals(7, fonts.size());
        assertFalse(fonts.contains(Typeface.SANS_SERIF));
        click(R.id.font_button);
        assertEquals(Typeface.SANS_SERIF, editText.getTypeface());
    }

    /** Taps the list item of an effect, named by its string id as in R.array.effects. */
    private void pickEffect(int effectStringId) {
        // This order must match the list's order, because the index found here is used as the
        // adapter position.
        int position = Arrays.asList(R.string.effect_none, R.string.effect_contrast,
                R.string.effect_brightness, R.string.effect_saturation, R.string.effect_grayscale,
                R.string.effect_sepia).indexOf(effectStringId);
        RecyclerView list = activity.findViewById(R.id.effectsList);
        // findViewHolderForAdapterPosition returns null for a row that is not bound, so the row is
        // scrolled into view and laid out first.
        list.scrollToPosition(position);
        idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** Taps Done, waits for the file to be written and returns the intent of the preview. */
    private Intent done() {
        shadowOf(activity).clickMenuItem(R.id.action_done);
        // The activity finishes only after the file is written. The started preview intent is then
        // taken from the shadow.
        AppTestSupport.waitFor(() -> activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static void pressBack(EditText editText) {
        // Both halves of the back key go through the pre-IME dispatch, the way a back press
        // reaches a view while the keyboard is up.
        editText.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        editText.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    private static void idle() {
        // Runs every task queued on the main looper, so the effects of clicks and text changes are
        // visible to the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The colour at the centre of a view, as drawn on screen. */
    private static int centre(View view) {
        // The view must already be laid out: a bitmap cannot be created with a width or height of
        // zero.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    private static void assertClose(int expected, int actual) {
        // Each channel may differ by up to 3, to allow for JPEG and filter rounding.
        assertEquals(Color.red(expected), Color.red(actual), 3);
        assertEquals(Color.green(expected), Color.green(actual), 3);
        assertEquals(Color.blue(expected), Color.blue(actual), 3);
    }
}
