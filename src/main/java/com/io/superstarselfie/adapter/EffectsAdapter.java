/*
 * Fills a RecyclerView with one row per entry of the effects resource array, each showing a
 * thumbnail and a name, and reports taps to the hosting activity. The constructor loads the two
 * parallel resource arrays once. onCreateViewHolder inflates a row and binds its views, and
 * onBindViewHolder fills that row by position. A click forwards the effect's string resource id
 * and the row position.
 */
package com.io.superstarselfie.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.io.superstarselfie.R;
import com.io.superstarselfie.util.listener.ItemClickListener;

public class EffectsAdapter extends RecyclerView.Adapter<EffectsAdapter.EffectsHolder> {
    private Activity mActivity;
    private TypedArray mEffects;
    private TypedArray mEffectsThumbs;
    private ItemClickListener mListener;

    public EffectsAdapter(Activity activity) {
        mActivity = activity;
        // The activity must implement ItemClickListener, or this cast throws ClassCastException
        // during construction.
        mListener = (ItemClickListener) activity;
        mEffects = mActivity.getResources().obtainTypedArray(R.array.effects);
        mEffectsThumbs = mActivity.getResources().obtainTypedArray(R.array.effects_thumbs);
    }

    @Override
    public EffectsHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        View effectView = inflater.inflate(R.layout.item_effect, parent, false);

        return new EffectsHolder(effectView);
    }

    @Override
    public void onBindViewHolder(final EffectsHolder holder, final int position) {

        // Entry N of the effects array and entry N of the thumbs array describe the same effect,
        // so the thumbs array needs at least as many entries as the effects array, which sets the
        // item count. If an entry is not a resource reference, the 0 default makes getString throw
        // Resources.NotFoundException.
        final int effectId = mEffects.getResourceId(position, 0);
        String effectName = mActivity.getString(effectId);

        holder.thumb.setImageResource(mEffectsThumbs.getResourceId(position, -1));
        holder.text.setText(effectName);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so it reflects moves made since binding; it
                // is RecyclerView.NO_POSITION if the row has been removed.
                mListener.onItemClickListener(effectId, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mEffects.length();
    }

    static class EffectsHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.effect_thumb)
        ImageView thumb;
        @BindView(R.id.text_effect)
        TextView text;


        public EffectsHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
