/*
 * Checks the saved-selfies page of the main screen. A recording ContentProvider is registered
 * under the media store authority and a user is signed in before each test. The test opens pager
 * page 3 and sees the empty state. It then writes two JPEGs with different modification times,
 * pauses and resumes the activity, and checks they list newest first. Tapping the first item opens
 * the full-screen fragment, sharing starts a chooser for that file, and deleting, once confirmed,
 * removes the file and its media store row, shows a toast, shrinks the list and closes the
 * full-screen fragment.
 */
package com.io.superstarselfie.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.io.superstarselfie.AppTestSupport;
import com.io.superstarselfie.R;
import com.io.superstarselfie.activity.MainActivity;
import com.io.superstarselfie.util.AppUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MySelfiesFragmentTest {

    private MainActivity main;
    /**
     * One instance serves both for registration in setUp and for the asserts, so the test sees the
     * deletes that the screen made.
     */
    private final Gallery gallery = new Gallery();

    /** The media store as deleting a selfie uses it (Robolectric's deletes by row id only). */
    public static class Gallery extends ContentProvider {
        /**
         * The first selection argument of each delete request, in call order.
         */
        final List<String> deleted = new ArrayList<>();

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            // The first selection argument is taken to be the file path, and each call reports one
            // row deleted.
            deleted.add(selectionArgs[0]);
            return 1;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Only delete is used by this test; the other operations answer null or zero.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        AppTestSupport.backend();
        AppTestSupport.signIn(RuntimeEnvironment.getApplication());
        // Registering under MediaStore.AUTHORITY routes the app's media store deletes to gallery.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, gallery);
    }

    @Test
    public void savedSelfiesShowNewestFirstAndOpenFullScreenToShareAndDelete() throws IOException {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(3);
        idle();
        // Before any selfie file exists, the page shows noResults.
        assertEquals(View.VISIBLE, fragment(MySelfiesFragment.class).getView().findViewById(R.id.noResults).getVisibility());

        // Modification times are in milliseconds, so newer (2,000,000) is later than older
        // (1,000,000) and should come first.
        File older = selfie("older.jpg", 1000000L);
        File newer = selfie("newer.jpg", 2000000L);
        // The test pauses and resumes the activity so that the page picks up the two new files.
        controller.pause().resume();
        View page = fragment(MySelfiesFragment.class).getView();
        RecyclerView list = page.findViewById(R.id.mySelfiesList);
        // Loading can finish after resume returns, so the test waits for both items and for a
        // laid-out holder at position 0 before tapping it.
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(0) != null);
        assertEquals(View.GONE, page.findViewById(R.id.noResults).getVisibility());

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        Fragment full = fragment(FullScreenMyselfFragment.class);
        // The full-screen fragment gets the whole list, newest first, and the tapped position 0 as
        // current.
        assertEquals(Arrays.asList(newer.getAbsolutePath(), older.getAbsolutePath()),
                full.getArguments().getStringArrayList("images"));
        assertEquals(0, full.getArguments().getInt("current"));

        full.getView().findViewById(R.id.share).performClick();
        idle();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(Uri.parse("file://" + newer.getAbsolutePath()), share.getParcelableExtra(Intent.EXTRA_STREAM));

        full.getView().findViewById(R.id.delete).performClick();
        idle();
        // Tapping delete only opens a confirmation dialog; the file stays until the positive
        // button is pressed.
        assertTrue(newer.exists());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(newer.exists());
        // Only the shown selfie is removed, and the media store is asked to delete its path.
        assertEquals(Arrays.asList(newer.getAbsolutePath()), gallery.deleted);
        assertEquals(main.getString(R.string.selfie_deleted), ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.getAdapter().getItemCount());
        // After the delete, the full-screen fragment is no longer attached.
        assertFalse(main.getSupportFragmentManager().getFragments().contains(full));
    }

    /**
     * Writes a 60 by 80 bitmap as a JPEG at quality 90 into the app's folder, then backdates the
     * file. mkdirs is harmless when the folder already exists, and reusing a name overwrites that
     * file.
     */
    private static File selfie(String name, long modified) throws IOException {
        File folder = AppUtil.getFolder();
        folder.mkdirs();
        File file = new File(folder, name);
        Bitmap bitmap = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        file.setLastModified(modified);
        return file;
    }

    /**
     * Returns the first attached fragment of the given type, or fails the test by naming the type.
     */
    private Fragment fragment(Class<? extends Fragment> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        throw new AssertionError(type.getSimpleName() + " is not shown");
    }

    /**
     * Runs everything posted to the main looper, so posted work takes effect before the next
     * assert.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
