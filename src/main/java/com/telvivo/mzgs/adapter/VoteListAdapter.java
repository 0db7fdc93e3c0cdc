/*
 * Binds each vote to a row with its title, image, a state display and an end date. The state code
 * chooses which of the state text, the end label and the dim view are visible.
 */
package com.telvivo.mzgs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.data.model.Votes;
import com.telvivo.mzgs.util.Glides;
import com.github.evderel.baserecyclerview.widget.BaseViewHolder;

public class VoteListAdapter extends AbsArrayAdapter<BaseViewHolder, Votes.Item> {

    private static final String TAG = VoteListAdapter.class.getSimpleName();

    public VoteListAdapter(Context ctxt) {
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
        Votes.Item item = getItem(position);
        ((TextView) holder.getView(R.id.title)).setText(item.title);
        Glides.loadFormUrl(item.img,
                holder.getView(R.id.img));
        // voting state:
        // 1 投票未开始
        // 2 投票进行中
        // 3 已结束
        if (item.state == 1) {
            ((TextView) holder.getView(R.id.state)).setText("投票未开始");
            // Each branch sets all three views because rows are reused. States 1 and 2 show the
            // state text and hide both the end label and the dim view. A state outside 1 to 3
            // changes none of them, so they keep what the row showed before.
            holder.getView(R.id.endLabel).setVisibility(View.GONE);
            holder.getView(R.id.state).setVisibility(View.VISIBLE);
            holder.getView(R.id.dim).setVisibility(View.GONE);
        } else if (item.state == 2) {
            ((TextView) holder.getView(R.id.state)).setText("投票进行中");
            holder.getView(R.id.endLabel).setVisibility(View.GONE);
            holder.getView(R.id.state).setVisibility(View.VISIBLE);
            holder.getView(R.id.dim).setVisibility(View.GONE);
        } else if (item.state == 3) {
            ((TextView) holder.getView(R.id.state)).setText("已结束");
            // State 3 hides the state text it just set and shows the end label and the dim overlay
            // instead.
            holder.getView(R.id.state).setVisibility(View.GONE);
            holder.getView(R.id.endLabel).setVisibility(View.VISIBLE);
            holder.getView(R.id.dim).setVisibility(View.VISIBLE);
        }
        ((TextView) holder.getView(R.id.date)).setText("截止日期：" + item.enddate);
    }

    @Override
    public int getItemViewType(int position) {
        // Every position uses the same layout, so the view type never changes.
        return R.layout.item_vote_list;
    }
}
