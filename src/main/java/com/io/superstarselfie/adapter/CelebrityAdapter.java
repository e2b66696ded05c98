/*
 * Adapter that owns a list of Celebrity items and shows each one in an item_celebrity cell, with
 * the name as text and the thumbnail loaded by Picasso behind a placeholder. addAll replaces the
 * list and redraws every cell. onBindViewHolder attaches a fresh click listener each time a cell
 * is bound, so a recycled cell always reports the celebrity bound to it last.
 */
package com.io.superstarselfie.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.io.superstarselfie.R;
import com.io.superstarselfie.api.pojo.Celebrity;
import com.io.superstarselfie.util.listener.ItemClickListener;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid cells of celebrities, each with its picture and name. A tap reports the celebrity and its
 * position to the listener.
 */
public class CelebrityAdapter extends RecyclerView.Adapter<CelebrityAdapter.CelebrityHolder> {
    private final Activity mActivity;
    private final ItemClickListener mListener;
    private final List<Celebrity> mCelebrities = new ArrayList<>();

    public CelebrityAdapter(Activity activity, ItemClickListener listener) {
        mActivity = activity;
        mListener = listener;
    }

    /**
     * Replaces the contents with the given list.
     */
    public void addAll(List<Celebrity> celebrities) {
        mCelebrities.clear();
        // An empty list leaves the grid empty. The caller's items are copied into this list, so
        // adding to or removing from the caller's list later does not change the grid.
        mCelebrities.addAll(celebrities);
        notifyDataSetChanged();
    }

    @Override
    public CelebrityHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_celebrity, parent, false);
        return new CelebrityHolder(view);
    }

    @Override
    public void onBindViewHolder(final CelebrityHolder holder, int position) {
        final Celebrity celebrity = mCelebrities.get(position);

        holder.name.setText(celebrity.getName());
        Picasso.with(mActivity)
                .load(celebrity.getThumb())
                .placeholder(R.drawable.ic_placeholder)
                .into(holder.photo);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time and may be NO_POSITION (-1) if the cell was
                // removed before the click was handled.
                mListener.onItemClickListener(celebrity, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mCelebrities.size();
    }

    static class CelebrityHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.celebrity_photo)
        ImageView photo;
        @BindView(R.id.celebrity_name)
        TextView name;

        public CelebrityHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
