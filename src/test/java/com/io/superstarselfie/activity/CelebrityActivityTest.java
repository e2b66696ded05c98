package com.io.superstarselfie.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.io.superstarselfie.AppTestSupport;
import com.io.superstarselfie.R;
import com.io.superstarselfie.adapter.TabPagerAdapter;
import com.io.superstarselfie.api.pojo.CelebrityPhoto;
import com.io.superstarselfie.fragment.CelebrityFragment;
import com.io.superstarselfie.fragment.FullScreenGalleryFragment;
import com.io.superstarselfie.fragment.TeamFragment;
import com.io.superstarselfie.util.IabHelper;
import com.io.superstarselfie.util.Payload;
import com.io.superstarselfie.util.PrefUtil;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The celebrity page opened from the grids, its tabs, and buying templates, against the backend
 * stand-in (stubs/catalogue.json) and the billing stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CelebrityActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.backend();
        AppTestSupport.signIn(RuntimeEnvironment.getApplication());
    }

    @Test
    public void opensFromTheGridsWithTitleAndOneTabPerActiveFlag() {
        CelebrityActivity milo = open(CelebrityFragment.class, 1);
        assertEquals("Milo Strand", ((TextView) milo.findViewById(R.id.title)).getText().toString());
        assertEquals(Arrays.asList("News", "Selfies", "Photos"), tabTitles(milo));
        // The page loads the celebrity's buyable items as it opens.
        AppTestSupport.waitFor(() -> milo.getPurchaseNumberItems() == 1);

        CelebrityActivity rovers = open(TeamFragment.class, 1);
        assertEquals("Northfield Rovers", ((TextView) rovers.findViewById(R.id.title)).getText().toString());
        assertEquals(Arrays.asList("News", "Selfies", "Scoreboard", "Matches"), tabTitles(rovers));

        rovers.findViewById(R.id.close).performClick();
        // Also lets ButterKnife's debounced clicks on again for the tests that follow.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(rovers.isFinishing());
    }

    @Test
    public void newsTapShowsTheArticleLink() {
        CelebrityActivity page = open(CelebrityFragment.class, 0);
        RecyclerView news = pageList(page, 0);
        AppTestSupport.waitFor(() -> news.getAdapter().getItemCount() == 3);

        item(news, 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = (WebView) contentFragment(page).getView();
        assertEquals("https://news.example/celebrity-1/article-2", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void galleryOpensFullScreenAtTheTappedPicture() {
        CelebrityActivity page = open(CelebrityFragment.class, 0);
        selectTab(page, 3);
        RecyclerView gallery = pageList(page, 3);
        AppTestSupport.waitFor(() -> gallery.getAdapter().getItemCount() == 3);

        item(gallery, 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        FullScreenGalleryFragment full = (FullScreenGalleryFragment) contentFragment(page);
        View root = full.getView();
        TextView index = root.findViewById(R.id.index);
        AppTestSupport.waitFor(() -> "02 of 03".equals(index.getText().toString()));
        assertEquals(1, ((ViewPager) root.findViewById(R.id.myselfiePager)).getCurrentItem());
        assertEquals("Nova Reyes", ((TextView) root.findViewById(R.id.title)).getText().toString());

        root.findViewById(R.id.close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(contentFragment(page));

        // Away to the last tab, which lets go of the gallery's view, and back: it shows again.
        ViewPager pager = page.findViewById(R.id.viewpager);
        pager.setCurrentItem(7, false);
        shadowOf(Looper.getMainLooper()).idle();
        pager.setCurrentItem(3, false);
        AppTestSupport.waitFor(() -> pageList(page, 3).getAdapter().getItemCount() == 3);
    }

    @Test
    public void webTabsLoadTheCelebritysPages() {
        CelebrityActivity page = open(CelebrityFragment.class, 0);
        // Back on the news tab from far away, after the pager let go of the pages out of reach
        // (jumps: Robolectric never ends a smooth scroll), the page still shows its list.
        ViewPager pager = page.findViewById(R.id.viewpager);
        pager.setCurrentItem(7, false);
        shadowOf(Looper.getMainLooper()).idle();
        pager.setCurrentItem(0, false);
        AppTestSupport.waitFor(() -> pageList(page, 0).getAdapter().getItemCount() == 3);
        String[][] tabs = {{"2", "https://store.example/celebrity-1"}, {"4", "https://music.example/celebrity-1"},
                {"5", "https://tickets.example/celebrity-1"}, {"6", "https://scores.example/celebrity-1"},
                {"7", "https://matches.example/celebrity-1"}};
        for (String[] tab : tabs) {
            int position = Integer.parseInt(tab[0]);
            selectTab(page, position);
            WebView web = (WebView) pageFragment(page, position).getView();
            assertEquals(tab[1], shadowOf(web).getLastLoadedUrl());
        }
    }

    /** Unpaid by default; an item owned under another user's payload is refused too. */
    @Test
    public void buyingIsUnpaidByDefaultAndRefusesAnotherUsersPayload() throws Exception {
        CelebrityActivity page = open(CelebrityFragment.class, 1);
        RecyclerView templates = pageList(page, 1);
        AppTestSupport.waitFor(() -> templates.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, item(templates, 0).findViewById(R.id.buy).getVisibility());
        TextView badge = item(templates, 1).findViewById(R.id.buy);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("Buy", badge.getText().toString());

        item(templates, 1).performClick();
        AppTestSupport.settle();
        assertTrue(buyableOnServer(2, 202));

        IabHelper.markOwned("celebrity_2_template_2", "token-other");
        page.sendBroadcast(new Intent("com.android.vending.billing.PURCHASES_UPDATED"));
        item(templates, 1).performClick();
        AppTestSupport.settle();
        assertTrue(buyableOnServer(2, 202));
        assertNull(ShadowToast.getTextOfLatestToast());

        // Closed, the page lets go of the store's broadcasts.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(page);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(
                new Intent("com.android.vending.billing.PURCHASES_UPDATED")).isEmpty());
    }

    @Test
    public void unauthorizedTemplatesAnswerAfterTheTabWasLeftLogsOut() {
        CelebrityActivity page = open(CelebrityFragment.class, 0);
        AppTestSupport.waitFor(() -> pageList(page, 1).getAdapter().getItemCount() == 4);
        PrefUtil.saveToPrefs(page, "__TOKEN__", "stale-token");
        // Back on the templates tab, it asks again; left before the answer comes.
        ViewPager pager = page.findViewById(R.id.viewpager);
        pager.setCurrentItem(7, false);
        pager.setCurrentItem(1, false);
        pager.setCurrentItem(7, false);
        AppTestSupport.waitFor(() -> page.isFinishing());
        AppTestSupport.settle();
    }

    @Test
    public void paidPurchaseIsRecordedAndTemplatesReload() throws Exception {
        CelebrityActivity page = open(CelebrityFragment.class, 0);
        RecyclerView templates = pageList(page, 1);
        AppTestSupport.waitFor(() -> templates.getAdapter().getItemCount() == 4);
        assertEquals(View.VISIBLE, item(templates, 2).findViewById(R.id.buy).getVisibility());

        IabHelper.payNextPurchase();
        item(templates, 2).performClick();
        AppTestSupport.waitFor(() -> item(templates, 2).findViewById(R.id.buy).getVisibility() == View.GONE);
        assertFalse(buyableOnServer(1, 103));
    }

    @Test
    public void ownedItemGoesThroughThePayloadPurchase() throws Exception {
        CelebrityActivity page = open(CelebrityFragment.class, 0);
        RecyclerView templates = pageList(page, 1);
        AppTestSupport.waitFor(() -> templates.getAdapter().getItemCount() == 4);

        // Owned since the page opened: the store's broadcast makes the page query it again.
        IabHelper.markOwned("celebrity_1_template_4", AppTestSupport.TOKEN);
        page.sendBroadcast(new Intent("com.android.vending.billing.PURCHASES_UPDATED"));
        item(templates, 3).performClick();
        assertEquals(page.getString(R.string.item_bought), ShadowToast.getTextOfLatestToast());
        AppTestSupport.waitFor(() -> item(templates, 3).findViewById(R.id.buy).getVisibility() == View.GONE);
        assertFalse(buyableOnServer(1, 104));
    }

    @Test
    public void payloadIsTheSignedInUsersTokenAndId() {
        assertTrue(Payload.isValid(AppTestSupport.TOKEN, 1));
        assertFalse(Payload.isValid("token-other"));
        assertFalse(Payload.isValid(AppTestSupport.TOKEN, 2));
    }

    @Test
    public void freeTemplateAsksForPermissionsThenOpensTheCamera() {
        CelebrityActivity page = open(CelebrityFragment.class, 0);
        RecyclerView templates = pageList(page, 1);
        AppTestSupport.waitFor(() -> templates.getAdapter().getItemCount() == 4);

        item(templates, 0).performClick();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(page).getLastRequestedPermission().requestedPermissions);
        // The permission screen, and no camera.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(page).getNextStartedActivity().getAction());
        assertNull(shadowOf(page).getNextStartedActivity());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(Looper.getMainLooper()).idle();
        item(templates, 0).performClick();
        Intent camera = shadowOf(page).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        assertEquals("1", camera.getStringExtra(CameraActivity.EXTRA_CELEBRITY_ID));
        assertEquals(101L, camera.getLongExtra(CameraActivity.EXTRA_PHOTO_ID, -1));
        assertEquals("Nova Reyes", camera.getStringExtra(CameraActivity.EXTRA_CELEBRITY_NAME));
    }

    /** Taps the item at this position of MainActivity's celebrities or teams grid and opens the page it starts. */
    private static CelebrityActivity open(Class<? extends Fragment> grid, int position) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment fragment = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (grid.isInstance(f)) fragment = f;
        }
        RecyclerView list = fragment.getView().findViewById(R.id.list);
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() > position);
        item(list, position).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(CelebrityActivity.class, intent).setup().get();
    }

    private static List<String> tabTitles(CelebrityActivity page) {
        TabLayout tabs = page.findViewById(R.id.tabs);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(tabs.getTabAt(i).getText().toString());
        }
        return titles;
    }

    private static void selectTab(CelebrityActivity page, int position) {
        ((TabLayout) page.findViewById(R.id.tabs)).getTabAt(position).select();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Fragment pageFragment(CelebrityActivity page, int position) {
        ViewPager pager = page.findViewById(R.id.viewpager);
        return ((TabPagerAdapter) pager.getAdapter()).getItem(position);
    }

    private static RecyclerView pageList(CelebrityActivity page, int position) {
        return pageFragment(page, position).getView().findViewById(R.id.list);
    }

    /** The fragment shown over the whole page (article, full-screen gallery), if any. */
    private static Fragment contentFragment(CelebrityActivity page) {
        return page.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /** The list's item view at this position, scrolled into view and laid out. */
    private static View item(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Whether the backend still sells this template to the signed-in user. */
    private static boolean buyableOnServer(long celebrityId, long photoId) throws Exception {
        URL url = new URL(AppTestSupport.backend().getUrl() + "api/v3/celebrities/" + celebrityId
                + "/photos?get_store_item=true&api_token=" + AppTestSupport.TOKEN);
        try (InputStreamReader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            for (CelebrityPhoto photo : new Gson().fromJson(in, CelebrityPhoto[].class)) {
                if (photo.getId() == photoId) return photo.isBuyable();
            }
        }
        throw new AssertionError("no template " + photoId);
    }
}
