/*
 * Lists celebrity photo thumbnails in a RecyclerView, loads each image over the network and marks
 * one selected row with the current indicator. addAll replaces the whole list. onBindViewHolder
 * shows the marker only on the row whose index equals currentCelebrity. A tap moves the selection
 * and hands the photo to the listener.
 */
package com.io.superstarselfie.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.io.superstarselfie.R;
import com.io.superstarselfie.api.pojo.CelebrityPhoto;
import com.io.superstarselfie.util.PrefUtil;
import com.io.superstarselfie.util.listener.ItemClickListener;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ThumbAdapter extends RecyclerView.Adapter<ThumbAdapter.ThumbHolder> {
    /**
     * Index of the selected row. It starts at 0, so the first item is marked before any tap.
     * addAll leaves it unchanged, so the same index stays marked after a new list arrives.
     */
    public int currentCelebrity = 0;
    private List<CelebrityPhoto> mThumbList;
    private ItemClickListener mListener;
    private Activity mActivity;

    public ThumbAdapter(Activity activity, ItemClickListener listener) {
        mActivity = activity;
        mListener = listener;
        this.mThumbList = new ArrayList<>();
    }

    public void addAll(List<CelebrityPhoto> celebrityPhotos)
    {
        this.mThumbList.clear();
        this.mThumbList.addAll(celebrityPhotos);
        notifyDataSetChanged();
    }

    @Override
    public ThumbHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        View thumbView = inflater.inflate(R.layout.item_celebrity_thumb, parent, false);

        return new ThumbHolder(thumbView);
    }

    @Override
    public void onBindViewHolder(final ThumbHolder holder, final int position) {

        final CelebrityPhoto celebrityPhoto = mThumbList.get(position);

        holder.current.setVisibility((currentCelebrity == position) ? View.VISIBLE : View.GONE);

        // The stored token is appended to the thumb URL as an api_token query parameter. The
        // placeholder drawable shows until Picasso finishes loading.
        Picasso.with(mActivity)
                .load(celebrityPhoto.getThumb() + "?api_token=" + PrefUtil.getFromPrefs(mActivity, "__TOKEN__"))
                .placeholder(R.drawable.ic_placeholder)
                .into(holder.thumb);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order matters here: the old row is only scheduled for a rebind, and by the time
                // it rebinds, currentCelebrity already holds the new index, so that row hides its
                // marker. For example, with row 2 selected, tapping row 5 rebinds row 2 hidden and
                // shows row 5's marker at once.
                notifyItemChanged(currentCelebrity);
                currentCelebrity = holder.getAdapterPosition();
                holder.current.setVisibility(View.VISIBLE);
                mListener.onItemClickListener(celebrityPhoto, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mThumbList.size();
    }

    static class ThumbHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.thumb)
        ImageView thumb;
        @BindView(R.id.current)
        ImageView current;


        public ThumbHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
