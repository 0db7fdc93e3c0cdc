/*
 * Binds each reply in a comment thread to a row with avatar, name, time and text. The current
 * user's own replies show a delete control in place of the reply label. The final text depends on
 * the thread's comment, which is read from header 0 of the adapter on the first attached
 * RecyclerView; that adapter must be a CommentDetailAdapter or the cast throws.
 */
package com.telvivo.mzgs.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.data.model.Comment;
import com.telvivo.mzgs.data.model.Reply;
import com.telvivo.mzgs.util.Apps;
import com.telvivo.mzgs.util.Glides;
import com.github.evderel.baserecyclerview.widget.BaseViewHolder;

public class ReplyAdapter extends AbsArrayAdapter<BaseViewHolder, Reply.Item> {

    private static final String TAG = ReplyAdapter.class.getSimpleName();

    public ReplyAdapter(Context ctxt) {
        super(ctxt);
    }

    @Override
    public BaseViewHolder onBuildViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(
                getLayoutInflater().inflate(R.layout.item_reply_detail, parent, false)) {
        };
    }

    @Override
    public void onPopulateViewHolder(BaseViewHolder holder, int position) {
        Reply.Item item = getItem(position);
        Glides.loadAvatarFormUrl(item.headimg, holder.getView(R.id.avater));
        ((TextView) holder.getView(R.id.name)).setText(item.from_nickname);
        ((TextView) holder.getView(R.id.date)).setText(item.rep_createtime);
        ((TextView) holder.getView(R.id.reply)).setText(item.content);

        // Both views are set on every bind because rows are reused, so exactly one of delete and
        // reply_label is visible.
        boolean isMe = Apps.isMe(item.from_uid);
        if (isMe) {
            holder.getView(R.id.delete).setVisibility(View.VISIBLE);
            holder.getView(R.id.reply_label).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.reply_label).setVisibility(View.VISIBLE);
            holder.getView(R.id.delete).setVisibility(View.GONE);
        }

        // Needs at least one RecyclerView attached to this adapter.
        CommentDetailAdapter adapter = (CommentDetailAdapter)
                getAttachRecyclerViews()[0].getAdapter();
        Comment.CommentItem comment = adapter.getHeader(0);
        // A reply addressed to the comment's author shows its plain content; any other reply shows
        // the form_reply_to_reply_detail text with the target's nickname, parsed as HTML. Either
        // result replaces the text set above.
        boolean toComment = comment.userid.equals(item.to_uid);
        CharSequence replyStr = toComment ?
                item.content :
                Html.fromHtml(getContext().getString(R.string.form_reply_to_reply_detail,
                        item.to_nickname, item.content));
        ((TextView) holder.getView(R.id.reply)).setText(replyStr);
    }
}
