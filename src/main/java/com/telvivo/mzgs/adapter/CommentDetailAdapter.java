/*
 * Puts one comment above the rows of another adapter, as a header. The header holder inflates
 * header_comment_detail. Binding reads the comment from getHeader and fills its avatar, name, date
 * and text.
 */
package com.telvivo.mzgs.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.data.model.Comment;
import com.telvivo.mzgs.util.Glides;
import com.github.evderel.baserecyclerview.widget.BaseAdapter;
import com.github.evderel.baserecyclerview.widget.BaseViewHolder;

public class CommentDetailAdapter
    extends AbsHeaderAdapter<BaseViewHolder, Comment.CommentItem> {

  public CommentDetailAdapter(Context ctxt, BaseAdapter adapter) {
    super(ctxt, adapter);
  }

  @Override
  public BaseViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerViewType) {
    // The empty anonymous subclass only serves to instantiate BaseViewHolder with the inflated
    // view.
    return new BaseViewHolder(getLayoutInflater().inflate(R.layout.header_comment_detail, parent, false)) {
    };
  }

  @Override
  public void onBindHeaderViewHolder(BaseViewHolder vh, int position) {
    Comment.CommentItem item = getHeader(position);

    Glides.loadAvatarFormUrl(item.headimg, vh.getView(R.id.avater));
    ((TextView) vh.getView(R.id.name)).setText(item.nickname);
    ((TextView) vh.getView(R.id.date)).setText(item.com_createtimes);
    ((TextView) vh.getView(R.id.comment)).setText(item.content);
  }
}
