/*
 * Adapter for one card's screen that mixes two row types in one list: an optional header built
 * from the Card, then the card's photos. headerCount ties the two together, since getItemViewType,
 * getItemCount and onBindViewHolder all shift positions by it. setCard and addAll may come in
 * either order, and each redraws the whole list. Photos load through Picasso with a placeholder,
 * and only photo rows get a click listener.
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
import com.io.superstarselfie.api.pojo.Card;
import com.io.superstarselfie.api.pojo.CardPhoto;
import com.io.superstarselfie.util.listener.ItemClickListener;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * The card (cover and name) as the first row once it is set, then one row per card photo. A tap
 * on a photo reports that CardPhoto and its adapter position to the listener.
 */
public class CardsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_CARD = 0;
    private static final int TYPE_PHOTO = 1;

    private final Activity mActivity;
    private final ItemClickListener mListener;
    private final List<CardPhoto> mPhotos = new ArrayList<>();
    /**
     * Null until setCard is called, and while it is null there is no header row.
     */
    private Card mCard;

    public CardsAdapter(Activity activity, ItemClickListener listener) {
        mActivity = activity;
        mListener = listener;
    }

    public void setCard(Card card) {
        mCard = card;
        notifyDataSetChanged();
    }

    /**
     * Replaces the photos with the given list.
     */
    public void addAll(List<CardPhoto> photos) {
        // Clearing first makes this a replacement rather than an append.
        mPhotos.clear();
        mPhotos.addAll(photos);
        notifyDataSetChanged();
    }

    /**
     * Rows before the first photo: one for the card once it is set.
     */
    private int headerCount() {
        return mCard == null ? 0 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With a card set, position 0 is TYPE_CARD and every later position is TYPE_PHOTO; with no
        // card, all rows are photos.
        return position < headerCount() ? TYPE_CARD : TYPE_PHOTO;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_CARD) {
            return new CardHolder(inflater.inflate(R.layout.item_card, parent, false));
        }
        return new PhotoHolder(inflater.inflate(R.layout.item_card_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The row kind is decided by the holder's class, which onCreateViewHolder chose from
        // getItemViewType.
        if (holder instanceof CardHolder) {
            CardHolder cardHolder = (CardHolder) holder;
            cardHolder.name.setText(mCard.getName());
            Picasso.with(mActivity)
                    .load(mCard.getCover())
                    .placeholder(R.drawable.ic_placeholder)
                    .into(cardHolder.cover);
            return;
        }

        // Example: with a card and three photos, positions 1 to 3 map to photos 0 to 2; with no
        // card, positions map one to one.
        final CardPhoto photo = mPhotos.get(position - headerCount());
        Picasso.with(mActivity)
                .load(photo.getPhoto())
                .placeholder(R.drawable.ic_placeholder)
                .into(((PhotoHolder) holder).photo);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reported position counts the header, so with a card set the first photo is
                // reported as 1.
                mListener.onItemClickListener(photo, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Three photos give 4 rows with a card set and 3 rows without one.
        return headerCount() + mPhotos.size();
    }

    static class CardHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.card_cover)
        ImageView cover;
        @BindView(R.id.card_name)
        TextView name;

        public CardHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class PhotoHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.card_photo)
        ImageView photo;

        public PhotoHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
