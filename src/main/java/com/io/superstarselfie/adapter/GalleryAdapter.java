/*
 * Adapter for a celebrity's gallery list, where each item_picture row holds a picture's title and
 * a thumbnail loaded by Picasso. It keeps its own list, which addAll replaces and getGallery
 * exposes, so a click handler can pass the whole gallery on. Each bound row reports its
 * CelebrityGallery and current adapter position to the ItemClickListener.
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
import com.io.superstarselfie.api.pojo.CelebrityGallery;
import com.io.superstarselfie.util.listener.ItemClickListener;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * A celebrity's gallery pictures with their titles. A tap hands the picture and its position to
 * the listener.
 */
public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.GalleryHolder> {
    /**
     * An ArrayList, so the gallery can be handed on as a Serializable.
     */
    private final ArrayList<CelebrityGallery> mGallery = new ArrayList<>();
    private final Activity mActivity;
    private final ItemClickListener mListener;

    public GalleryAdapter(Activity activity, ItemClickListener listener) {
        mActivity = activity;
        mListener = listener;
    }

    /**
     * Replaces the contents with the given pictures.
     */
    public void addAll(List<CelebrityGallery> gallery) {
        // Clearing first makes this a replacement rather than an append, and an empty list leaves
        // the adapter empty.
        mGallery.clear();
        mGallery.addAll(gallery);
    }

    public List<CelebrityGallery> getGallery() {
        // Returns the live list, not a copy, so a later addAll also changes what the caller holds.
        return mGallery;
    }

    @Override
    public GalleryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GalleryHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_picture, parent, false));
    }

    @Override
    public void onBindViewHolder(final GalleryHolder holder, int position) {
        final CelebrityGallery picture = mGallery.get(position);
        holder.title.setText(picture.getTitle());
        Picasso.with(mActivity).load(picture.getThumb()).placeholder(R.drawable.ic_placeholder).into(holder.thumb);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is taken at click time, so it follows moves. It is
                // NO_POSITION (-1) if the row has been removed.
                mListener.onItemClickListener(picture, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mGallery.size();
    }

    static class GalleryHolder extends RecyclerView.ViewHolder {
        final ImageView thumb;
        final TextView title;

        GalleryHolder(View itemView) {
            super(itemView);
            // Both views are looked up once per holder, not on each bind.
            thumb = itemView.findViewById(R.id.thumb);
            title = itemView.findViewById(R.id.title);
        }
    }
}
