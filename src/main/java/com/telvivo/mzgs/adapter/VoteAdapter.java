/*
 * Shows vote entries as cards with an image and an end date. A list of exactly one entry uses the
 * full-width layout, and any other size uses the regular card layout. The inner ItemDecor spaces
 * the cards horizontally.
 */
package com.telvivo.mzgs.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.data.model.Comic;
import com.telvivo.mzgs.util.Glides;
import com.github.evderel.baserecyclerview.widget.BaseViewHolder;

public class VoteAdapter extends AbsArrayAdapter<BaseViewHolder, Comic.VoteItem> {

    private static final String TAG = VoteAdapter.class.getSimpleName();

    public VoteAdapter(Context ctxt) {
        super(ctxt);
    }

    @Override
    public BaseViewHolder onBuildViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(
                getLayoutInflater().inflate(viewType, parent, false)) {
        };
    }

    @Override
    public void onPopulateViewHolder(BaseViewHolder holder, int position) {
        Comic.VoteItem item = getItem(position);
        Glides.loadFormUrl(item.img, holder.getView(R.id.img));
        ((TextView) holder.getView(R.id.date)).setText("截止日期: " + item.enddate);
    }

    @Override
    public int getItemViewType(int position) {
        // All positions share one type, chosen by the count: 1 item gives item_vote_full, and 0 or
        // 2 or more give item_vote.
        return getItemCount() == 1 ? R.layout.item_vote_full : R.layout.item_vote;
    }

    /**
     * An inner class, so it reads the adapter's context and must be created from an adapter
     * instance.
     */
    public class ItemDecor extends RecyclerView.ItemDecoration {

        /**
         * Read once when the decoration is created.
         */
        int itemOffset = getContext().getResources()
                .getDimensionPixelSize(R.dimen.item_offset_8dp);

        @Override
        public void getItemOffsets(Rect outRect,
                                   View view,
                                   RecyclerView parent,
                                   RecyclerView.State state) {

            int pos = parent.getChildAdapterPosition(view);
            // The first card gets the offset on both sides and every other card only on its right,
            // so with three cards there are four equal gaps: one before each card and one after
            // the last. A view with no adapter position is treated as not first.
            outRect.set(pos == 0 ? itemOffset : 0, 0, itemOffset, 0);
        }
    }
}
