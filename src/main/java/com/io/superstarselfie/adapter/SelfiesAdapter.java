/*
 * Lists CelebrityPhoto templates in a RecyclerView. Each row loads the template's thumbnail URL
 * through Picasso. It shows or hides the buy label from isBuyable and fills its text from
 * getPrice. A tap passes the CelebrityPhoto and the row's current position to the listener.
 * Contents come only through addAll.
 */
package com.io.superstarselfie.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.io.superstarselfie.R;
import com.io.superstarselfie.api.pojo.CelebrityPhoto;
import com.io.superstarselfie.util.listener.ItemClickListener;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Selfie templates. A buyable one carries a "Buy" badge, with its price once known. A tap hands
 * the template to the listener.
 */
public class SelfiesAdapter extends RecyclerView.Adapter<SelfiesAdapter.SelfieHolder> {
    private final List<CelebrityPhoto> mSelfies = new ArrayList<>();
    private final Activity mActivity;
    private final ItemClickListener mListener;

    public SelfiesAdapter(Activity activity, ItemClickListener listener) {
        mActivity = activity;
        mListener = listener;
    }

    /**
     * Replaces the contents with the given templates.
     */
    public void addAll(List<CelebrityPhoto> selfies) {
        // Clears first, so each call replaces the list rather than appending; the list passed in
        // is copied, not kept.
        mSelfies.clear();
        mSelfies.addAll(selfies);
    }

    @Override
    public SelfieHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelfieHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_selfie, parent, false));
    }

    @Override
    public void onBindViewHolder(final SelfieHolder holder, int position) {
        final CelebrityPhoto selfie = mSelfies.get(position);
        // Thumbnails come by URL; the placeholder shows until the load ends.
        Picasso.with(mActivity).load(selfie.getThumb()).placeholder(R.drawable.ic_placeholder).into(holder.thumb);
        // Visibility and text are both set on every bind, since a recycled row may still carry
        // another template's badge.
        holder.buy.setVisibility(selfie.isBuyable() ? View.VISIBLE : View.GONE);
        // A null price gives the plain buy string; otherwise buy_price is formatted with the
        // price.
        holder.buy.setText(selfie.getPrice() == null ? mActivity.getString(R.string.buy)
                : mActivity.getString(R.string.buy_price, selfie.getPrice()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the whole CelebrityPhoto on as an Object for the listener to cast back;
                // the position is the row's current one at tap time.
                mListener.onItemClickListener(selfie, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mSelfies.size();
    }

    static class SelfieHolder extends RecyclerView.ViewHolder {
        final ImageView thumb;
        final TextView buy;

        SelfieHolder(View itemView) {
            super(itemView);
            // Looked up once per holder, so binds reuse the views with no further lookup.
            thumb = itemView.findViewById(R.id.thumb);
            buy = itemView.findViewById(R.id.buy);
        }
    }
}
