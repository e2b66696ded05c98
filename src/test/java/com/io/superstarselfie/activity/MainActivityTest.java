/*
 * Tests MainActivity's pages against the test backend: celebrity and team lists fill, and the
 * toolbar refresh reloads only the page that is shown. Tapping a card's photo opens CameraActivity
 * with that photo's id, leaving and returning to the cards page reloads them, screen views are
 * sent to the tracker, and a rejected token logs the user out. Pages are reached through ViewPager
 * indices: 0 celebrities, 1 teams, 2 cards, 4 the last tab. view() finds a page's fragment in the
 * fragment manager and searches its views, so it can only be used on pages whose fragment
 * currently exists.
 */
package com.io.superstarselfie.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.io.superstarselfie.AppTestSupport;
import com.io.superstarselfie.R;
import com.io.superstarselfie.SuperstarSelfieApplication;
import com.io.superstarselfie.fragment.CardsFragment;
import com.io.superstarselfie.fragment.CelebrityFragment;
import com.io.superstarselfie.fragment.TeamFragment;
import com.io.superstarselfie.util.AppUtil;
import com.io.superstarselfie.util.PrefUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The activity under test, set by launch() or built directly in unauthorizedLogsOut.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        AppTestSupport.backend();
    }

    @Test
    public void celebritiesAndTeamsFillAndTheMenuRefreshesTheShownOne() {
        launch();
        RecyclerView celebrities = view(CelebrityFragment.class, R.id.list);
        RecyclerView teams = view(TeamFragment.class, R.id.list);
        // The test backend returns three celebrities and two teams.
        AppTestSupport.waitFor(() -> celebrities.getAdapter().getItemCount() == 3 && teams.getAdapter().getItemCount() == 2);

        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // The refresh item exists only after the page's menu has been added, so the test waits for
        // it.
        AppTestSupport.waitFor(() -> toolbar.getMenu().findItem(R.id.action_refresh) != null);
        SwipeRefreshLayout celebritiesSwipe = view(CelebrityFragment.class, R.id.swipeRefresh);
        toolbar.getMenu().performIdentifierAction(R.id.action_refresh, 0);
        // While reloading, the swipe spinner runs and the list is hidden. Both are undone when the
        // answer arrives.
        assertTrue(celebritiesSwipe.isRefreshing());
        assertEquals(View.INVISIBLE, celebrities.getVisibility());
        AppTestSupport.waitFor(() -> !celebritiesSwipe.isRefreshing() && celebrities.getVisibility() == View.VISIBLE);

        ViewPager pager = main.findViewById(R.id.viewpager);
        pager.setCurrentItem(1);
        AppTestSupport.waitFor(() -> toolbar.getMenu().findItem(R.id.action_refresh) != null);
        toolbar.getMenu().performIdentifierAction(R.id.action_refresh, 0);
        assertTrue(this.<SwipeRefreshLayout>view(TeamFragment.class, R.id.swipeRefresh).isRefreshing());
        // On the teams page, refresh reloads only that page: the celebrities spinner stays off.
        assertFalse(celebritiesSwipe.isRefreshing());
        AppTestSupport.waitFor(() -> teams.getVisibility() == View.VISIBLE && teams.getAdapter().getItemCount() == 2);

        // To the last tab and back: the first page still works.
        pager.setCurrentItem(4, false);
        shadowOf(Looper.getMainLooper()).idle();
        pager.setCurrentItem(0, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, this.<RecyclerView>view(CelebrityFragment.class, R.id.list).getAdapter().getItemCount());
    }

    @Test
    public void cardsShowTheCardAndItsPhotosAndAPhotoOpensTheCamera() {
        launch();
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView cards = view(CardsFragment.class, R.id.list_cards);
        // The cards page lists four items, and the item at position 1 must be bound before it can
        // be clicked.
        AppTestSupport.waitFor(() -> cards.getAdapter().getItemCount() == 4 && cards.findViewHolderForAdapterPosition(1) != null);

        cards.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent camera = shadowOf(main).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        // The clicked item's photo id, 901 in the test data, is passed to the camera as the
        // "PhotoId" extra.
        assertEquals(901L, camera.getLongExtra("PhotoId", 0));

        // Back on the cards, they load again; left before the answer comes, then back once more:
        // the cards show again.
        ViewPager pager = main.findViewById(R.id.viewpager);
        pager.setCurrentItem(4, false);
        pager.setCurrentItem(2, false);
        pager.setCurrentItem(4, false);
        // The answer for the page that was left arrives while another page is shown, and returning
        // afterwards must still show the cards.
        AppTestSupport.settle();
        pager.setCurrentItem(2, false);
        RecyclerView again = view(CardsFragment.class, R.id.list_cards);
        AppTestSupport.waitFor(() -> again.getVisibility() == View.VISIBLE && again.getAdapter().getItemCount() == 4);
    }

    @Test
    public void screenViewsReachTheTracker() {
        launch();
        List<String> screens = new ArrayList<>();
        SuperstarSelfieApplication app = (SuperstarSelfieApplication) RuntimeEnvironment.getApplication();
        // Every hit recorded by the tracker must be a screen view with the test tracking id. The
        // screen names are collected from the screen-name parameter.
        for (Map<String, String> hit : app.getDefaultTracker().getSentHits()) {
            assertEquals("screenview", hit.get("&t"));
            assertEquals("UA-00000000-1", hit.get("&tid"));
            screens.add(hit.get("&cd"));
        }
        assertTrue(screens.contains(main.getString(R.string.analytics_celebrities_list)));
        assertTrue(screens.contains(main.getString(R.string.analytics_teams_list)));
    }

    @Test
    public void unauthorizedLogsOut() {
        // Saves a user whose token the backend rejects, so the first request gets an unauthorized
        // answer.
        AppUtil.saveUserPrefs(RuntimeEnvironment.getApplication(),
                new String[]{"1", "Fan", AppTestSupport.EMAIL, "female", "stale-token", "", "", ""});
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The cards ask too, and are left before their answer comes.
        ViewPager pager = main.findViewById(R.id.viewpager);
        pager.setCurrentItem(2, false);
        // Opening and leaving the cards page sends a second request whose answer comes after the
        // page is gone.
        pager.setCurrentItem(4, false);
        AppTestSupport.waitFor(() -> main.isFinishing());
        // Lets the cards page's late answer arrive after logout, before the cleared preferences
        // are checked.
        AppTestSupport.settle();
        assertEquals("", PrefUtil.getFromPrefs(main, "__TOKEN__"));
        assertEquals("", PrefUtil.getFromPrefs(main, "__USER_ID__"));
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login screen is started with FLAG_ACTIVITY_CLEAR_TASK, so nothing from before the
        // logout stays underneath it.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    private void launch() {
        // Signs in the test user before MainActivity is built, so its pages request data with a
        // valid token.
        AppTestSupport.signIn(RuntimeEnvironment.getApplication());
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends View> T view(Class<? extends Fragment> page, int id) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                // Finds the first fragment of the given class and searches its view. A page whose
                // fragment is not attached fails with the page's name.
                return fragment.getView().findViewById(id);
            }
        }
        throw new AssertionError(page.getSimpleName() + " is not shown");
    }
}
