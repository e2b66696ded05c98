/*
 * Shows a celebrity's selfie photos in a two-column grid; tapping a photo either starts a purchase
 * or opens the camera screen for it. loadSelfies fetches the photos for the host's celebrity id
 * with the store-item flag set, and reloadSelfies lets other code run that load again. onSuccess
 * also passes the first photo to the host for a price lookup when that photo is buyable. The host
 * must be CelebrityActivity, which supplies the celebrity id and name and handles purchases,
 * permission requests and prices.
 */
package com.io.superstarselfie.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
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
import com.io.superstarselfie.activity.CameraActivity;
import com.io.superstarselfie.activity.CelebrityActivity;
import com.io.superstarselfie.adapter.SelfiesAdapter;
import com.io.superstarselfie.api.Api;
import com.io.superstarselfie.api.pojo.CelebrityPhoto;
import com.io.superstarselfie.util.AndroidUtil;
import com.io.superstarselfie.util.AppUtil;
import com.io.superstarselfie.util.PrefUtil;
import com.io.superstarselfie.util.divider.SpaceItemDecoration;
import com.io.superstarselfie.util.listener.ItemClickListener;
import com.io.superstarselfie.util.listener.ResponseListener;

import java.util.List;

public class CelebritySelfieFragment extends Fragment implements ResponseListener, ItemClickListener {

    @BindView(R.id.list) RecyclerView mList;
    @BindView(R.id.loading) ProgressBar loading;
    @BindView(R.id.swipeRefresh) SwipeRefreshLayout swipeRefreshLayout;

    private View mRootView;
    private Unbinder unbinder;
    /**
     * Made once in onCreate, so the reused root view keeps the same adapter and its photos.
     */
    private SelfiesAdapter selfiesAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selfiesAdapter = new SelfiesAdapter(getActivity(), this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The first creation inflates and configures the grid. Later calls only bind the kept view
        // again, because onDestroyView unbound it, while its layout manager, decoration and
        // animator stay attached.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_celebrity_selfie, container, false);
            unbinder = ButterKnife.bind(this, mRootView);
            StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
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
        // Runs on every view creation, so returning to this fragment fetches the selfies again.
        mList.setAdapter(selfiesAdapter);
        loadSelfies();
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setColorSchemeResources(R.color.secondary);
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    loadSelfies();
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views; the reply callbacks null-check them for replies that
        // arrive later.
        unbinder.unbind();
    }

    @Override
    public void onSuccess(Object response) {
        if (mList != null && mList.getVisibility() == View.INVISIBLE) {
            mList.setVisibility(View.VISIBLE);
        }

        if (loading != null) {
            loading.setVisibility(View.GONE);
        }

        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }

        // Only the first photo is examined. For example, with a reply of three photos whose first
        // is buyable, that photo's price is cleared and getBuyablePrice is called on it, then all
        // three go to the adapter. An empty list skips this step and goes straight to the adapter.
        if (response instanceof List<?>) {
            if (!((List<?>) response).isEmpty()) {
                CelebrityPhoto item = (CelebrityPhoto) ((List<?>) response).get(0);
                item.setPrice(null);

                if (item.isBuyable()){
                    ((CelebrityActivity) getActivity()).getBuyablePrice(item);
                }
            }

            selfiesAdapter.addAll((List<CelebrityPhoto>) response);
            selfiesAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(String errorMessage) {
        if (mList != null) {
            mList.setVisibility(View.VISIBLE);
        }

        // Unlike onSuccess, the progress bar is hidden only when it is VISIBLE.
        if (loading != null && loading.getVisibility() == View.VISIBLE) {
            loading.setVisibility(View.GONE);
        }

        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }

        // Only the exact text "Unauthorized" logs out; other messages are shown in a dialog.
        if (errorMessage.equals("Unauthorized")) {
            AppUtil.logout(getActivity());

        } else {
            AndroidUtil.showSimpleDialog(getActivity(), errorMessage, null);
        }
    }

    @Override
    public void onItemClickListener(Object item, int position) {
        CelebrityPhoto selfie = (CelebrityPhoto) item;
        // A buyable photo goes to purchase by its purchasing id, whatever the permissions.
        // Otherwise the camera opens only if both CAMERA and WRITE_EXTERNAL_STORAGE are granted.
        // If either is missing, for example camera granted but storage denied, the host is asked
        // to request permissions and this tap opens nothing.
        if (selfie.isBuyable()) {
            ((CelebrityActivity) getActivity()).purchaseItem(selfie.getPurchasingId());

        } else if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) ==
                   PackageManager.PERMISSION_GRANTED &&
                   ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                   PackageManager.PERMISSION_GRANTED) {
            Intent i = new Intent();
            i.setClass(getActivity(), CameraActivity.class);
            // The celebrity id is sent as a String, while the photo id keeps the type getId
            // returns, so CameraActivity must read each with the matching getter.
            i.putExtra("celebrity_id", String.valueOf(selfie.getCelebrityId()));
            i.putExtra("PhotoId", selfie.getId());
            i.putExtra("CelebrityName", ((CelebrityActivity) getActivity()).getCelebrityName());
            startActivity(i);

        } else {
            ((CelebrityActivity) getActivity()).requestPermissions();
        }
    }

    private void loadSelfies() {
        if (mList != null) {
            mList.setVisibility(View.INVISIBLE);
        }

        if (loading != null) {
            loading.setVisibility(View.VISIBLE);
        }

        // Passed to getCelebrityPhotos as the string "true" in its store-item parameter.
        final String getStoreItem = "true";

        Api.getInstance(getActivity()).getCelebrityPhotos(PrefUtil.getFromPrefs(getActivity(), "__TOKEN__"),
                                                          ((CelebrityActivity) getActivity()).getCelebrityId(),
                                                          getStoreItem, this);
    }

    /**
     * Public entry for code outside the fragment to fetch again. If the view is gone, the null
     * checks skip the UI steps but the request is still made.
     */
    public void reloadSelfies() {
        loadSelfies();
    }
}
