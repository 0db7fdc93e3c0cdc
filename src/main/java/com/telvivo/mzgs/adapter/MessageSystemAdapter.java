/*
 * Shows system messages, with a title, content, creation time and unread dot in each row.
 */
package com.telvivo.mzgs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.data.model.MsgSys;
import com.github.evderel.baserecyclerview.widget.BaseViewHolder;

public class MessageSystemAdapter extends AbsArrayAdapter<BaseViewHolder, MsgSys.Item> {
    public MessageSystemAdapter(Context ctxt) {
        super(ctxt);
    }

    @Override
    public BaseViewHolder onBuildViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(getLayoutInflater().inflate(R.layout.item_message_system,parent,false)){};
    }

    @Override
    public void onPopulateViewHolder(BaseViewHolder holder, int position) {
        MsgSys.Item item = getItem(position);
        ((TextView)holder.getView(R.id.title)).setText(item.title);
        ((TextView)holder.getView(R.id.content)).setText(item.content);
        ((TextView)holder.getView(R.id.date)).setText(item.createtime);
        // The dot is hidden only when isread is 1; 0 or any other value shows it. Setting it both
        // ways keeps a recycled row from carrying over the previous message's state.
        holder.getView(R.id.indicator).setVisibility(item.isread==1?View.GONE:View.VISIBLE);
    }
}
