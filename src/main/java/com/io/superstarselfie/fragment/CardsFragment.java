/*
 * Shows a card and its photos in a pull-to-refresh list. When its view is created, and on each
 * swipe refresh, the fragment requests the card from the server and passes itself as the
 * ResponseListener. onSuccess or onFailure then hide the progress indicators, and a success fills
 * the adapter. Tapping a photo opens the camera screen with that photo's id. The adapter and the
 * root view outlive view destruction, so a re-created view reuses them.
 */
package com.io.superstarselfie.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.io.superstarselfie.activity.CameraActivity;
import com.io.superstarselfie.adapter.CardsAdapter;
import com.io.superstarselfie.api.Api;
import com.io.superstarselfie.api.pojo.Card;
import com.io.superstarselfie.api.pojo.CardPhoto;
import com.io.superstarselfie.util.AndroidUtil;
import com.io.superstarselfie.util.AppUtil;
import com.io.superstarselfie.util.PrefUtil;
import com.io.superstarselfie.util.divider.SpaceItemDecoration;
import com.io.superstarselfie.util.listener.ItemClickListener;
import com.io.superstarselfie.util.listener.ResponseListener;

public class CardsFragment extends Fragment implements ResponseListener, ItemClickListener {

    @BindView(R.id.list_cards)
    RecyclerView mCardsList;

    @BindView(R.id.loading)
    ProgressBar pbLoading;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Created once in onCreate, so loaded items survive view re-creation; the root view is cached
     * for the same reason.
     */
    private CardsAdapter mAdapter;
    private View mRootView;

    private Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fragment is passed as the adapter's ItemClickListener, so taps reach
        // onItemClickListener.
        mAdapter = new CardsAdapter(getActivity(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The root view is inflated only on the first call. Later calls return the same cached
        // view, bound again since onDestroyView unbound it.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_cards, container, false);
            unbinder = ButterKnife.bind(this, mRootView);

            // List setup runs only on first inflation; running it again on the cached view would
            // add one more SpaceItemDecoration each time.
            mCardsList.setLayoutManager(new LinearLayoutManager(getActivity()));
            mCardsList.addItemDecoration(new SpaceItemDecoration(2));
            mCardsList.setItemAnimator(new DefaultItemAnimator());
        } else {
            // A fresh Unbinder is needed because onDestroyView unbound the previous one, which
            // left the annotated fields null.
            unbinder = ButterKnife.bind(this, mRootView);
        }

        return mRootView;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs on every view creation, so coming back to the fragment reattaches the adapter and
        // requests the cards again.
        mCardsList.setAdapter(mAdapter);
        loadCards();

        swipeRefreshLayout.setColorSchemeResources(R.color.primary);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadCards();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields, while mRootView stays cached for the next onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onSuccess(Object response) {
        // Null checks because the bound views are cleared by unbind.
        if (mCardsList != null && mCardsList.getVisibility() == View.INVISIBLE)
            mCardsList.setVisibility(View.VISIBLE);

        if (pbLoading != null)
            pbLoading.setVisibility(View.GONE);
        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(false);

        // Responses of any other type only reset the indicators. For a Card, the adapter receives
        // the whole Card and then its photo list.
        if (response instanceof Card) {
            mAdapter.setCard((Card) response);

            mAdapter.addAll(((Card) response).getPhotos());
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(String errorMessage) {
        // The list hidden by loadCards shows its earlier cards again.
        if (mCardsList != null)
            mCardsList.setVisibility(View.VISIBLE);
        if (pbLoading != null)
            pbLoading.setVisibility(View.GONE);
        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(false);

        // An error message of exactly Unauthorized logs the user out instead of showing a dialog;
        // any other text appears in a simple dialog.
        if (errorMessage.equals("Unauthorized"))
            AppUtil.logout(getActivity());
        else
            AndroidUtil.showSimpleDialog(getActivity(), errorMessage, null);
    }

    private void loadCards() {
        // The list is hidden while loading and made visible again by onSuccess or onFailure.
        if (mCardsList != null)
            mCardsList.setVisibility(View.INVISIBLE);

        if (pbLoading != null)
            pbLoading.setVisibility(View.VISIBLE);

        // The session token is read from preferences under the key __TOKEN__, and the reply comes
        // back to this fragment's onSuccess or onFailure.
        Api.getInstance(getActivity()).getCards(PrefUtil.getFromPrefs(getActivity(), "__TOKEN__"), this);
    }

    @Override
    public void onItemClickListener(Object item, int position) {
        // Items are cast to CardPhoto, so the adapter must report only CardPhoto items here.
        CardPhoto photo = (CardPhoto) item;

        Intent i = new Intent(getActivity(), CameraActivity.class);
        // CameraActivity receives the photo id under the extra key PhotoId.
        i.putExtra("PhotoId", photo.getId());

        getActivity().startActivity(i);
    }

}
