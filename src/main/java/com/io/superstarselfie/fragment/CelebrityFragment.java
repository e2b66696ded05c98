/*
 * Shows celebrities in a two-column staggered grid, fetches them through Api with the stored token
 * and the host's language, and opens CelebrityActivity for a tapped celebrity. A load starts from
 * onViewCreated, a swipe-down or the refresh menu item. Each load hides the list and shows the
 * progress bar, and the reply comes back through onSuccess or onFailure, which undo that state.
 * The root view and the adapter are made once and kept when the view is re-created. The host must
 * be MainActivity, because loadCelebrities casts to it.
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
import com.io.superstarselfie.adapter.CelebrityAdapter;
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

public class CelebrityFragment extends Fragment implements ResponseListener, ItemClickListener {

    @BindView(R.id.list) RecyclerView mCelebrityList;
    @BindView(R.id.loading) ProgressBar pbLoading;
    @BindView(R.id.swipeRefresh) SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Copy of the last list that onSuccess received; it is cleared before each refill, so an empty
     * reply leaves it empty instead of holding the earlier celebrities.
     */
    private final List<Celebrity> mCelebrities = new ArrayList<>();
    private CelebrityAdapter mAdapter;
    private View mRootView;
    private Unbinder unbinder;
    private Tracker mTracker;

    public CelebrityFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu is not invoked and the refresh item never
        // appears.
        setHasOptionsMenu(true);
        // The adapter is made here and not in onCreateView, so like mRootView it outlives view
        // re-creations and keeps its items; onViewCreated attaches it to the list each time.
        mAdapter = new CelebrityAdapter(getActivity(), this);
        SuperstarSelfieApplication application = SuperstarSelfieApplication.getInstance();
        mTracker = application.getDefaultTracker();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mTracker != null) {
            // Runs on every resume, so each return to this screen records one more screen view,
            // and only when a tracker was obtained in onCreate.
            mTracker.setScreenName(getString(R.string.analytics_celebrities_list));
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The root view is kept across view re-creations, so inflating and list setup run only on
        // the first call; later calls bind it again, since onDestroyView unbound it.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_celebrities, container, false);
            unbinder = ButterKnife.bind(this, mRootView);
            StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            manager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
            mCelebrityList.setLayoutManager(manager);
            // The decoration is added only on first inflation; adding it again on each re-creation
            // of the reused view would stack the spacing.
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
        // Attaching and loading here means each view re-creation fetches the list again, even
        // though the view and the adapter are reused.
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
                // Shows the swipe spinner for a load started from the menu; onSuccess and
                // onFailure turn it off again.
                swipeRefreshLayout.setRefreshing(true);
                loadCelebrities();
                break;
            default:
                break;
        }
        // Returns the base result even for action_refresh, so the item is not reported as consumed
        // here.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // ButterKnife's unbind clears the bound view fields, which is why the reply callbacks
        // null-check each view: a reply can arrive after the view is gone.
        unbinder.unbind();
    }

    @Override
    public void onSuccess(Object response) {
        // Only INVISIBLE, the state loadCelebrities sets, is turned back to VISIBLE.
        if (mCelebrityList != null && mCelebrityList.getVisibility() == View.INVISIBLE) {
            mCelebrityList.setVisibility(View.VISIBLE);
        }

        if (pbLoading != null) {
            pbLoading.setVisibility(View.GONE);
        }

        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }

        // A reply that is not a List only resets the loading UI and leaves the data as it was. The
        // elements are cast without checks. For example, a reply of 12 celebrities replaces
        // whatever mCelebrities held with those 12 before the adapter gets them.
        if (response instanceof List<?>) {
            mCelebrities.clear();
            mCelebrities.addAll((List<Celebrity>) response);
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

        // Exact, case-sensitive match: only "Unauthorized" logs the user out, and any other text
        // is shown in a dialog. errorMessage must not be null, since equals is called on it.
        if (errorMessage.equals("Unauthorized")) {
            AppUtil.logout(getActivity());

        } else {
            AndroidUtil.showSimpleDialog(getActivity(), errorMessage, null);
        }
    }

    /**
     * Hides the list as INVISIBLE, which onSuccess checks for, and shows the progress bar.
     * onFailure shows the list again with what it held before.
     */
    private void loadCelebrities() {
        if (mCelebrityList != null) {
            mCelebrityList.setVisibility(View.INVISIBLE);
        }

        if (pbLoading != null) {
            pbLoading.setVisibility(View.VISIBLE);
        }

        // The token is read from preferences under "__TOKEN__" on every load. The language comes
        // from the host, so any host other than MainActivity throws ClassCastException here.
        Api.getInstance(getActivity()).getCelebrities(PrefUtil.getFromPrefs(getActivity(), "__TOKEN__"),
                                                      ((MainActivity) getActivity()).getLanguage(), this);
    }

    @Override
    public void onItemClickListener(Object item, int position) {
        // Expects a Celebrity whose tabs are non-null, because getTabs() is used right away.
        Celebrity c = (Celebrity) item;
        ActiveTabs activeTabs = c.getTabs();

        Bundle bundle = new Bundle();
        // Keys are the decimal text of the resource ids, not the strings' text, so the reading
        // side must build its keys with String.valueOf on the same ids.
        bundle.putSerializable(String.valueOf(R.string.celebrity_home), activeTabs.isHomeActive());
        bundle.putSerializable(String.valueOf(R.string.celebrity_selfies), activeTabs.isSelfiesActive());
        bundle.putSerializable(String.valueOf(R.string.celebrity_store), activeTabs.isStoreActive());
        bundle.putSerializable(String.valueOf(R.string.celebrity_photos), activeTabs.isPhotosActive());
        bundle.putSerializable(String.valueOf(R.string.celebrity_music), activeTabs.isSongsActive());
        bundle.putSerializable(String.valueOf(R.string.celebrity_tickets), activeTabs.isTicketsActive());
        bundle.putSerializable(String.valueOf(R.string.celebrity_table), activeTabs.isTableActive());
        bundle.putSerializable(String.valueOf(R.string.celebrity_matches), activeTabs.isMatchesActive());

        Intent i = new Intent();
        i.setClass(getActivity(), CelebrityActivity.class);
        // Celebrity data goes under fixed string keys; the tab-flag bundle is merged in after
        // them.
        i.putExtra("_celebrity_id_", c.getId());
        i.putExtra("_celebrityName_", c.getName());
        i.putExtra("_celebrityStore_", c.getStore());
        i.putExtra("_celebrityTickets_", c.getTickets());
        i.putExtra("_celebritySongs_", c.getSongs());
        i.putExtra("_celebrityTable_", c.getTable());
        i.putExtra("_celebrityMatches_", c.getMatches());
        i.putExtras(bundle);
        startActivity(i);
    }

}
