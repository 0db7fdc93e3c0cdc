/*
 * Binds each option of a vote to a row from one fixed layout, showing the option's image, its
 * number with its title, and its vote count.
 */
package com.telvivo.mzgs.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.data.model.VoteDetail;
import com.telvivo.mzgs.util.Glides;
import com.github.evderel.baserecyclerview.widget.BaseViewHolder;

public class VoteDetailAdapter extends AbsArrayAdapter<BaseViewHolder, VoteDetail.Item> {

    private static final String TAG = VoteDetailAdapter.class.getSimpleName();

    public VoteDetailAdapter(Context ctxt) {
        super(ctxt);
    }

    @Override
    public BaseViewHolder onBuildViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(
                getLayoutInflater().inflate(R.layout.item_vote_detail_list, parent, false)) {
        };
    }

    @Override
    public void onPopulateViewHolder(BaseViewHolder holder, int position) {
        // Concatenation gives e.g. "3.Title" for option 3 and "12票" for 12 votes.
        VoteDetail.Item item = getItem(position);
        Glides.loadFormUrl(item.optimg, holder.getView(R.id.img));
        ((TextView) holder.getView(R.id.title)).setText(item.optid + "." + item.opttitle);
        ((TextView) holder.getView(R.id.count)).setText(item.votnum + "票");
    }
}
