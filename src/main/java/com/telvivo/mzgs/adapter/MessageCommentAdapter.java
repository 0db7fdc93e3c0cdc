/*
 * Shows comment messages: an optional image, the sender's name, avatar and time, a text built from
 * the message type, and an unread dot.
 */
package com.telvivo.mzgs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.data.model.MsgComment;
import com.telvivo.mzgs.util.Glides;
import com.github.evderel.baserecyclerview.util.Predications;
import com.github.evderel.baserecyclerview.widget.BaseViewHolder;

public class MessageCommentAdapter extends AbsArrayAdapter<BaseViewHolder, MsgComment.Item> {
    public MessageCommentAdapter(Context ctxt) {
        super(ctxt);
    }

    @Override
    public BaseViewHolder onBuildViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(getLayoutInflater().inflate(R.layout.item_message_comment,parent,false)){};
    }

    @Override
    public void onPopulateViewHolder(BaseViewHolder holder, int position) {
        MsgComment.Item item = getItem(position);
        ImageView imgView = holder.getView(R.id.img);
        String img = item.img;
        // The image is hidden when it is null or empty and made visible otherwise. Both branches
        // set visibility because a recycled row may come from the other case.
        if (Predications.isNullOrEmpty(img)) {
            imgView.setVisibility(View.GONE);
        } else {
            Glides.loadFormUrl(img,imgView);
            imgView.setVisibility(View.VISIBLE);
        }
        ((TextView)holder.getView(R.id.name)).setText(item.nickname);
        ((TextView)holder.getView(R.id.date)).setText(item.time);
        Glides.loadAvatarFormUrl(item.headimg,holder.getView(R.id.avatar));
        // content: 3是评论回复;4是评论
        int type = item.type;
        TextView content = holder.getView(R.id.content);
        String comment ;
        // Type 3 wraps the content in the reply format and type 4 in the comment format. Any other
        // type shows the like string without the content.
        if (type==3) {
            comment = getContext().getString(R.string.fs_reply,item.content);
        } else if (type==4) {
            comment = getContext().getString(R.string.fs_comment,item.content);
        } else {
            comment = getContext().getString(R.string.like);
        }
        // The selected state is on for every type but 2. So type 2 and, for example, type 5 both
        // show the like text but differ in selection.
        content.setSelected(type!=2);
        content.setText(comment);
        holder.getView(R.id.indicator).setVisibility(item.isread==1?View.GONE:View.VISIBLE);
    }
}
