/*
 * Shows one celebrity's gallery in a single-column staggered grid, and opens a full-screen
 * fragment with the whole gallery when an image is tapped. loadGallery fetches the images for the
 * host's celebrity id, so the host must be CelebrityActivity. The Api replies through onSuccess or
 * onFailure, which hide the progress bar and stop the refresh spinner. The root view and the
 * adapter persist when the view is re-created, and each new view, like each swipe-down, triggers a
 * new fetch.
 */
package com.io.superstarselfie.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.io.superstarselfie.R;
import com.io.superstarselfie.activity.CelebrityActivity;
import com.io.superstarselfie.adapter.GalleryAdapter;
import com.io.superstarselfie.api.Api;
import com.io.superstarselfie.api.pojo.CelebrityGallery;
import com.io.superstarselfie.util.AndroidUtil;
import com.io.superstarselfie.util.AppUtil;
import com.io.superstarselfie.util.PrefUtil;
import com.io.superstarselfie.util.divider.SpaceItemDecoration;
import com.io.superstarselfie.util.listener.ItemClickListener;
import com.io.superstarselfie.util.listener.ResponseListener;

import java.io.Serializable;
import java.util.List;

public class CelebrityGalleryFragment extends Fragment implements
        ResponseListener,
        ItemClickListener {

    /**
     * Argument keys under which onItemClickListener passes the gallery list and the tapped
     * position to FullScreenGalleryFragment.
     */
    public static final String EXTRA_GALLERY = "_gallery_";
    public static final String EXTRA_CURRENT_POSITION = "_currentImgPosition_";

    @BindView(R.id.list) RecyclerView mList;
    @BindView(R.id.loading) ProgressBar loading;
    @BindView(R.id.swipeRefresh) SwipeRefreshLayout swipeRefreshLayout;

    private GalleryAdapter mAdapter;
    private View mRootView;
    private Unbinder unbinder;

    public CelebrityGalleryFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment instance, so the reused root view keeps the same adapter and
        // its images.
        mAdapter = new GalleryAdapter(getActivity(), this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The root view is reused across view re-creations, so list setup happens only once; the
        // view is bound again each time, since onDestroyView unbound it.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_celebrity_gallery, container, false);
            unbinder = ButterKnife.bind(this, mRootView);
            // One span, so the staggered grid lays the images out as a single vertical column.
            StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
            manager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
            mList.setLayoutManager(manager);
            mList.addItemDecoration(new SpaceItemDecoration(7));
            mList.setItemAnimator(new DefaultItemAnimator());
        } else {
            unbinder = ButterKnife.bind(this, mRootView);
        }
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every view creation, so coming back to this fragment fetches the gallery again.
        mList.setAdapter(mAdapter);
        loadGallery();
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setColorSchemeResources(R.color.secondary);
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    loadGallery();
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views, so a reply that arrives later is handled by the null
        // checks in onSuccess and onFailure.
        unbinder.unbind();
    }

    @Override
    public void onSuccess(Object response) {
        // Only the INVISIBLE state that loadGallery sets is undone.
        if (mList != null && mList.getVisibility() == View.INVISIBLE) {
            mList.setVisibility(View.VISIBLE);
        }

        if (loading != null) {
            loading.setVisibility(View.GONE);
        }

        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }

        // GalleryAdapter.addAll decides whether these images replace or extend what the adapter
        // holds. A reply that is not a List changes only the loading UI.
        if (response instanceof List<?>) {
            mAdapter.addAll((List<CelebrityGallery>) response);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(String errorMessage) {
        if (mList != null) {
            mList.setVisibility(View.VISIBLE);
        }

        if (loading != null) {
            loading.setVisibility(View.GONE);
        }

        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }

        // Only the exact text "Unauthorized" triggers logout; every other message is shown in a
        // dialog.
        if (errorMessage.equals("Unauthorized")) {
            AppUtil.logout(getActivity());

        } else {
            AndroidUtil.showSimpleDialog(getActivity(), errorMessage, null);
        }
    }

    @Override
    public void onItemClickListener(Object item, int position) {
        FullScreenGalleryFragment fullScreenGalleryFragment = new FullScreenGalleryFragment();
        // The list comes from the adapter, not from the tapped item, so the full-screen fragment
        // gets every image together with the tapped position.
        List<CelebrityGallery> gallery = mAdapter.getGallery();

        Bundle bundle = new Bundle();
        // This cast throws ClassCastException if the list the adapter returns does not implement
        // Serializable.
        bundle.putSerializable(EXTRA_GALLERY, (Serializable) gallery);
        bundle.putInt(EXTRA_CURRENT_POSITION, position);

        fullScreenGalleryFragment.setArguments(bundle);

        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        // Puts the new fragment in the activity's content root and records the transaction on the
        // back stack, so Back reverses this replace.
        fragmentManager
                .beginTransaction()
                .replace(android.R.id.content, fullScreenGalleryFragment)
                .addToBackStack(null)
                .commit();
    }

    private void loadGallery() {
        if (mList != null) {
            mList.setVisibility(View.INVISIBLE);
        }

        if (loading != null) {
            loading.setVisibility(View.VISIBLE);
        }

        // The celebrity id comes from the host cast to CelebrityActivity, and the token is read
        // from preferences under "__TOKEN__" on each call.
        Api.getInstance(getActivity()).getCelebrityGallery(PrefUtil.getFromPrefs(getActivity(), "__TOKEN__"),
                                                           ((CelebrityActivity) getActivity()).getCelebrityId(), this);
    }
}
