/*
 * Lists articles for the celebrity of the host CelebrityActivity in a vertical list, and opens a
 * tapped article's link in a WebViewFragment. loadArticles passes the stored token and the host's
 * celebrity id and language to the Api. Replies arrive in onSuccess or onFailure, which reset the
 * progress bar and the swipe spinner. The view is inflated once and reused, while each
 * onViewCreated, like each swipe-down, starts a new load.
 */
package com.io.superstarselfie.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.io.superstarselfie.R;
import com.io.superstarselfie.activity.CelebrityActivity;
import com.io.superstarselfie.adapter.ArticleAdapter;
import com.io.superstarselfie.api.Api;
import com.io.superstarselfie.api.pojo.Article;
import com.io.superstarselfie.util.AndroidUtil;
import com.io.superstarselfie.util.AppUtil;
import com.io.superstarselfie.util.PrefUtil;
import com.io.superstarselfie.util.divider.SpaceItemDecoration;
import com.io.superstarselfie.util.listener.ItemClickListener;
import com.io.superstarselfie.util.listener.ResponseListener;

import java.util.List;

/**
 * No constructor is declared, so the implicit public no-argument one lets the framework re-create
 * this fragment.
 */
public class CelebrityHomeFragment extends Fragment implements ResponseListener, ItemClickListener {

    @BindView(R.id.list) RecyclerView mList;
    @BindView(R.id.loading) ProgressBar loading;
    @BindView(R.id.swipeRefresh) SwipeRefreshLayout swipeRefreshLayout;

    private ArticleAdapter mAdapter;
    private View mRootView;
    private Unbinder unbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made once per fragment instance, so the articles stay with the reused root view.
        mAdapter = new ArticleAdapter(getActivity(), this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The root view is inflated only once, and is bound again on later view re-creations,
        // since onDestroyView unbound it.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_celebrity_home, container, false);
            unbinder = ButterKnife.bind(this, mRootView);
            // A plain vertical list, unlike the staggered grids of the gallery and selfie screens.
            mList.setLayoutManager(new LinearLayoutManager(getActivity()));
            mList.addItemDecoration(new SpaceItemDecoration(0));
            mList.setItemAnimator(new DefaultItemAnimator());
        } else {
            unbinder = ButterKnife.bind(this, mRootView);
        }

        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each view creation attaches the kept adapter and fetches the articles again.
        mList.setAdapter(mAdapter);
        loadArticles();
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setColorSchemeResources(R.color.secondary);
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    loadArticles();
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the bound views are null, which the reply callbacks check for.
        unbinder.unbind();
    }

    @Override
    public void onSuccess(Object response) {
        // Undoes only the INVISIBLE state that loadArticles sets.
        if (mList != null && mList.getVisibility() == View.INVISIBLE) {
            mList.setVisibility(View.VISIBLE);
        }

        if (loading != null) {
            loading.setVisibility(View.GONE);
        }

        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }

        // ArticleAdapter.addAll decides whether these articles replace or extend its items. A
        // reply that is not a List resets only the loading UI.
        if (response instanceof List<?>) {
            mAdapter.addAll((List<Article>) response);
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

        // Exact match: only "Unauthorized" logs out; any other message goes to a dialog.
        if (errorMessage.equals("Unauthorized")) {
            AppUtil.logout(getActivity());

        } else {
            AndroidUtil.showSimpleDialog(getActivity(), errorMessage, null);
        }
    }

    @Override
    public void onItemClickListener(Object item, int position) {
        // Only the article's link is passed on, under the "url" argument key.
        Article article = (Article) item;

        WebViewFragment webViewFragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString("url", article.getLink());
        webViewFragment.setArguments(args);
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        // The back-stack entry lets Back undo the replace of the content root.
        fragmentManager
                .beginTransaction()
                .replace(android.R.id.content, webViewFragment)
                .addToBackStack(null)
                .commit();
    }

    private void loadArticles() {
        if (mList != null) {
            mList.setVisibility(View.INVISIBLE);
        }

        if (loading != null) {
            loading.setVisibility(View.VISIBLE);
        }

        // The host is cast twice, for the celebrity id and for the language, so this fragment
        // works only inside CelebrityActivity.
        Api.getInstance(getActivity()).getArticles(PrefUtil.getFromPrefs(getActivity(), "__TOKEN__"),
                                                   ((CelebrityActivity) getActivity()).getCelebrityId(),
                                                   ((CelebrityActivity) getActivity()).getLanguage(), this);
    }
}
