/*
 * Lists celebrity teams in a two-column staggered grid, loaded from Api with the saved token and
 * the MainActivity's language, and opens a CelebrityActivity for the one tapped. A load starts on
 * each view creation, on swipe-to-refresh and from the refresh menu item. Each load hides the list
 * and shows the progress bar, and the result comes back to this fragment through onSuccess or
 * onFailure. Both of those show the list again, hide the bar and stop the refresh spinner. A
 * screen view is also sent to the analytics tracker on every resume.
 */
package com.io.superstarselfie.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.io.superstarselfie.R;
import com.io.superstarselfie.SuperstarSelfieApplication;
import com.io.superstarselfie.activity.CelebrityActivity;
import com.io.superstarselfie.activity.MainActivity;
import com.io.superstarselfie.adapter.TeamAdapter;
import com.io.superstarselfie.api.Api;
import com.io.superstarselfie.api.pojo.ActiveTabs;
import com.io.superstarselfie.api.pojo.Celebrity;
import com.io.superstarselfie.util.AndroidUtil;
import com.io.superstarselfie.util.AppUtil;
import com.io.superstarselfie.util.PrefUtil;
import com.io.superstarselfie.util.divider.SpaceItemDecoration;
import com.io.superstarselfie.util.listener.ItemClickListener;
import com.io.superstarselfie.util.listener.ResponseListener;

import java.util.ArrayList;
import java.util.List;

public class TeamFragment extends Fragment implements ResponseListener, ItemClickListener {
    private Tracker mTracker;
    /**
     * Holds the data from the last successful response; each success clears and refills it.
     */
    private final List<Celebrity> mCelebrities = new ArrayList<>();
    private TeamAdapter mAdapter;
    private View mRootView;
    private Unbinder unbinder;

    @BindView(R.id.swipeRefresh) SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.list) RecyclerView mCelebrityList;
    @BindView(R.id.loading) ProgressBar pbLoading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called and the refresh action never appears.
        setHasOptionsMenu(true);
        // The fragment is passed as the item click listener, so taps on the grid reach
        // onItemClickListener.
        mAdapter = new TeamAdapter(getActivity(), this);

        SuperstarSelfieApplication application = SuperstarSelfieApplication.getInstance();
        mTracker = application.getDefaultTracker();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The tracker may be null, and then no screen view is sent.
        if (mTracker != null) {
            mTracker.setScreenName(getString(R.string.analytics_teams_list));
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The layout manager, spacing and animator are set only on first inflation. A reused view
        // keeps them, so the decoration is never added twice.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_celebrities, container, false);
            unbinder = ButterKnife.bind(this, mRootView);

            StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            // Items may move between the two columns to close gaps that open as cells of different
            // heights are laid out.
            manager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);

            mCelebrityList.setLayoutManager(manager);
            mCelebrityList.addItemDecoration(new SpaceItemDecoration(7));
            mCelebrityList.setItemAnimator(new DefaultItemAnimator());
        } else {
            unbinder = ButterKnife.bind(this, mRootView);
        }

        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is set on every view creation, including for a reused root view.
        mCelebrityList.setAdapter(mAdapter);

        loadCelebrities();

        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setColorSchemeResources(R.color.primary);
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    loadCelebrities();
                }
            });
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.celebrity, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_refresh:
                // The spinner is shown by hand because this path does not go through the swipe
                // gesture. After the break, the call still falls through to super.
                swipeRefreshLayout.setRefreshing(true);
                loadCelebrities();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onSuccess(Object response) {
        // The list is shown again only if a load had hidden it.
        if (mCelebrityList != null && mCelebrityList.getVisibility() == View.INVISIBLE) {
            mCelebrityList.setVisibility(View.VISIBLE);
        }
        if (pbLoading != null) {
            pbLoading.setVisibility(View.GONE);
        }
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }

        // Only a List response replaces the data, and its elements are cast to Celebrity
        // unchecked. Any other response still ends the loading state but leaves the list as it
        // was.
        if (response instanceof List<?>) {
            mCelebrities.clear();
            mCelebrities.addAll( (List<Celebrity>) response );

            mAdapter.addAll(mCelebrities);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(String errorMessage) {
        if (mCelebrityList != null) {
            mCelebrityList.setVisibility(View.VISIBLE);
        }
        if (pbLoading != null) {
            pbLoading.setVisibility(View.GONE);
        }
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }

        // The exact message "Unauthorized" logs the user out, and any other message is shown in a
        // dialog. errorMessage must not be null, or equals throws.
        if (errorMessage.equals("Unauthorized")) {
            AppUtil.logout(getActivity());
        } else {
            AndroidUtil.showSimpleDialog(getActivity(), errorMessage, null);
        }
    }

    private void loadCelebrities() {
        if (mCelebrityList != null) {
            // The list stays hidden from here until the load ends, in success or failure.
            mCelebrityList.setVisibility(View.INVISIBLE);
        }
        if (pbLoading != null) {
            pbLoading.setVisibility(View.VISIBLE);
        }

        // The token is read from preferences under "__TOKEN__". The cast needs a MainActivity
        // host, and the result arrives through this fragment's onSuccess or onFailure.
        Api.getInstance(getActivity()).getTeams(
                PrefUtil.getFromPrefs(getActivity(), "__TOKEN__"),
                ((MainActivity) getActivity()).getLanguage(),
                TeamFragment.this
        );
    }

    @Override
    public void onItemClickListener(Object item, int position) {
        // Items come from TeamAdapter and must be Celebrity instances.
        Celebrity celebrity = (Celebrity) item;
        ActiveTabs activeTabs = celebrity.getTabs();

        Bundle bundle = new Bundle();
        // Each key is the resource id number turned into text, not the string's content, so the
        // receiving side must build its keys the same way with String.valueOf(R.string...).
        bundle.putSerializable(String.valueOf(R.string.celebrity_home), activeTabs.isHomeActive());
        bundle.putSerializable(String.valueOf(R.string.celebrity_selfies), activeTabs.isSelfiesActive());
        bundle.putSerializable(String.valueOf(R.string.celebrity_store), activeTabs.isStoreActive());
        bundle.putSerializable(String.valueOf(R.string.celebrity_photos), activeTabs.isPhotosActive());
        bundle.putSerializable(String.valueOf(R.string.celebrity_music), activeTabs.isSongsActive());
        bundle.putSerializable(String.valueOf(R.string.celebrity_tickets), activeTabs.isTicketsActive());
        bundle.putSerializable(String.valueOf(R.string.celebrity_table), activeTabs.isTableActive());
        bundle.putSerializable(String.valueOf(R.string.celebrity_matches), activeTabs.isMatchesActive());

        Intent intent = new Intent();
        intent.setClass(getActivity(), CelebrityActivity.class);

        intent.putExtra("_celebrity_id_", celebrity.getId());
        intent.putExtra("_celebrityName_", celebrity.getName());
        intent.putExtra("_celebrityStore_", celebrity.getStore());
        intent.putExtra("_celebrityTickets_", celebrity.getTickets());
        intent.putExtra("_celebritySongs_", celebrity.getSongs());
        intent.putExtra("_celebrityTable_", celebrity.getTable());
        intent.putExtra("_celebrityMatches_", celebrity.getMatches());
        // The tab flags are merged into the same extras as the named values above.
        intent.putExtras(bundle);

        startActivity(intent);
    }
}
