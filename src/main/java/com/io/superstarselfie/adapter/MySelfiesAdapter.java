/*
 * Shows saved selfie files in a RecyclerView. addAll swaps in a list of file paths. Each row
 * decodes its file through Picasso into a centre-cropped image sized to the cell. A tap passes the
 * path and the row's current position to the ItemClickListener given at construction. The Activity
 * serves only as Picasso's context.
 */
package com.io.superstarselfie.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.io.superstarselfie.R;
import com.io.superstarselfie.util.listener.ItemClickListener;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Grid cells of the user's saved selfies, given as file paths. A tap reports the path and its
 * position to the listener.
 */
public class MySelfiesAdapter extends RecyclerView.Adapter<MySelfiesAdapter.SelfieHolder> {
    private final Activity mActivity;
    private final ItemClickListener mListener;
    /**
     * Owned by the adapter: addAll copies the caller's paths into it, so later changes to the
     * caller's list don't reach the grid.
     */
    private final List<String> mSelfies = new ArrayList<>();

    public MySelfiesAdapter(Activity activity, ItemClickListener listener) {
        mActivity = activity;
        mListener = listener;
    }

    /**
     * Replaces the contents with the given paths.
     */
    public void addAll(List<String> selfies) {
        mSelfies.clear();
        mSelfies.addAll(selfies);
        // Redraws every row, since the whole list may have changed; an empty list empties the
        // grid.
        notifyDataSetChanged();
    }

    @Override
    public SelfieHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_myselfie, parent, false);
        return new SelfieHolder(view);
    }

    @Override
    public void onBindViewHolder(final SelfieHolder holder, int position) {
        final String selfie = mSelfies.get(position);

        // fit() scales the full-size photo down to the cell.
        Picasso.with(mActivity)
                .load(new File(selfie))
                .placeholder(R.drawable.ic_placeholder)
                .fit()
                .centerCrop()
                .into(holder.picture);

        // The path is fixed at bind, but the position is read at tap time, so it follows later
        // moves; getAdapterPosition is RecyclerView.NO_POSITION while an update is pending.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onItemClickListener(selfie, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mSelfies.size();
    }

    static class SelfieHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.myselfie)
        ImageView picture;

        public SelfieHolder(View itemView) {
            super(itemView);
            // Runs once per holder, from onCreateViewHolder, so recycled rows reuse the found view
            // on each bind.
            ButterKnife.bind(this, itemView);
        }
    }
}
