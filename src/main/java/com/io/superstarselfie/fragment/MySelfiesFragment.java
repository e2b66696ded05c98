package com.io.superstarselfie.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.io.superstarselfie.R;
import com.io.superstarselfie.adapter.MySelfiesAdapter;
import com.io.superstarselfie.util.AppUtil;
import com.io.superstarselfie.util.divider.SpaceItemDecoration;
import com.io.superstarselfie.util.listener.ItemClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Grid of the selfies saved in AppUtil.getFolder(), newest first, or noResults when there are
 * none. A tap opens FullScreenMyselfFragment over the whole screen.
 */
public class MySelfiesFragment extends Fragment implements ItemClickListener {

    @BindView(R.id.noResults) TextView noResults;
    @BindView(R.id.mySelfiesList) RecyclerView mList;

    private final ArrayList<String> mSelfies = new ArrayList<>();
    private MySelfiesAdapter mAdapter;
    private Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAdapter = new MySelfiesAdapter(getActivity(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_selfies, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        mList.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        mList.addItemDecoration(new SpaceItemDecoration(2));
        mList.setAdapter(mAdapter);
        return rootView;
    }

    /**
     * The folder is read again on every resume, so a selfie saved meanwhile shows up.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadSelfies();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Takes the selfie at this position out of the list, after FullScreenMyselfFragment deleted it.
     */
    public void removeSelfie(int position) {
        mSelfies.remove(position);
        showSelfies();
    }

    private void loadSelfies() {
        mSelfies.clear();
        File[] files = AppUtil.getFolder().listFiles();
        if (files != null) {
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    return Long.compare(b.lastModified(), a.lastModified());
                }
            });
            for (File file : files) {
                if (file.isFile()) {
                    mSelfies.add(file.getAbsolutePath());
                }
            }
        }
        showSelfies();
    }

    private void showSelfies() {
        mAdapter.addAll(mSelfies);
        // The view may be gone while this page is off screen.
        if (noResults != null) {
            noResults.setVisibility(mSelfies.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onItemClickListener(Object item, int position) {
        Bundle args = new Bundle();
        args.putStringArrayList("images", new ArrayList<>(mSelfies));
        args.putInt("current", position);

        FullScreenMyselfFragment fragment = new FullScreenMyselfFragment();
        fragment.setArguments(args);

        // Over the whole activity, so Back (or its close button) returns to this grid.
        getActivity().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment)
                .addToBackStack(null)
                .commit();
    }
}
