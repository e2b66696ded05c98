/*
 * RecyclerView adapter that shows a list of Article items, inflating item_picture for each row.
 * Each row gets its title, and its thumbnail is loaded through Picasso with a placeholder shown
 * until the image arrives. The adapter owns its list, and addAll replaces it as a whole. Each
 * bound row gets a click listener that passes the Article and the holder's current adapter
 * position to the ItemClickListener.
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
import com.io.superstarselfie.api.pojo.Article;
import com.io.superstarselfie.util.listener.ItemClickListener;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * News articles, each with its picture and title. A tap hands the article to the listener.
 */
public class ArticleAdapter extends RecyclerView.Adapter<ArticleAdapter.ArticleHolder> {
    private final List<Article> mArticles = new ArrayList<>();
    private final Activity mActivity;
    private final ItemClickListener mListener;

    public ArticleAdapter(Activity activity, ItemClickListener listener) {
        mActivity = activity;
        mListener = listener;
    }

    /**
     * Replaces the contents with the given articles.
     */
    public void addAll(List<Article> articles) {
        // Clearing first means an empty list leaves the adapter empty, and repeated calls never
        // pile up duplicates.
        mArticles.clear();
        mArticles.addAll(articles);
    }

    @Override
    public ArticleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ArticleHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_picture, parent, false));
    }

    @Override
    public void onBindViewHolder(final ArticleHolder holder, int position) {
        final Article article = mArticles.get(position);
        holder.title.setText(article.getTitle());
        Picasso.with(mActivity).load(article.getThumb()).placeholder(R.drawable.ic_placeholder).into(holder.thumb);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at click time rather than at bind time, so it stays
                // current if rows move. It is NO_POSITION (-1) if the row was removed in the
                // meantime.
                mListener.onItemClickListener(article, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mArticles.size();
    }

    static class ArticleHolder extends RecyclerView.ViewHolder {
        final ImageView thumb;
        final TextView title;

        ArticleHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.thumb);
            title = itemView.findViewById(R.id.title);
        }
    }
}
