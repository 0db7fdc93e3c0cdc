/*
 * Shows a list of comments and their replies as an expandable two-level list, with an optional
 * header row that subclasses build and fill. Row view types are layout resource ids: getParentType
 * hands out the header id only at parent position 0, and that same id sends creation and binding
 * to onCreateHeaderViewHolder and onBindHeaderViewHolder. Every other parent uses item_comment and
 * every child uses item_reply. Clicks in these rows go to the ActionListener set with setListener,
 * as comment or reply positions.
 */
package com.telvivo.mzgs.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.data.model.Comment;
import com.telvivo.mzgs.util.Glides;
import com.github.evderel.baserecyclerview.widget.BaseAdapter;
import com.github.evderel.expandablerecyclerview.widget.ChildViewHolder;
import com.github.evderel.expandablerecyclerview.widget.Parent;
import com.github.evderel.expandablerecyclerview.widget.ParentViewHolder;

import java.util.List;

public abstract class CommentAdapter<HVF extends ParentViewHolder> extends BaseExpandableAdapter<ParentViewHolder, ChildViewHolder, Parent, Comment.CommentItem.ReplyItem> {

  /**
   * Click handlers in both row kinds call this without a null check, so setListener must run
   * before any registered view can be clicked.
   */
  private ActionListener   mListener;
  /**
   * Header layout id, also used as the header's view type; 0 means the list has no header row.
   */
  private int             mHeaderLayoutResId;

  /**
   * Builds an adapter with no header and no initial parents.
   */
  public CommentAdapter(Context ctxt) {
    this(ctxt, 0);
  }

  public CommentAdapter(Context ctxt, @LayoutRes int headerLayoutResId) {
    this(ctxt, null, headerLayoutResId);
  }

  public CommentAdapter(Context ctxt, @Nullable List<Parent> parents) {
    this(ctxt, parents, 0);
  }

  /**
   * Parents may be null here; the header id is stored after super so that type lookups made later
   * can compare against it.
   */
  public CommentAdapter(Context ctxt, @Nullable List<Parent> parents,
      @LayoutRes int headerLayoutResId) {
    super(ctxt, parents);
    mHeaderLayoutResId = headerLayoutResId;
  }

  public void setListener(ActionListener listener) {
    mListener = listener;
  }

  public ActionListener getListener() {
    return mListener;
  }

  /**
   * Since the type is a layout id, the header check is a plain equality test, and anything else is
   * inflated directly from parentType.
   */
  @Override
  public ParentViewHolder onCreateParentViewHolder(ViewGroup parent, int parentType) {
    return parentType == mHeaderLayoutResId ?
        onCreateHeaderViewHolder(parent, parentType) :
        new ParentViewHolder<Comment.CommentItem>(getInflater().inflate(parentType, parent, false)) {

          @Override
          public int[] onRegisterClickEvent(RecyclerView parent) {
            return new int[] {R.id.more, R.id.avater};
          }

          @Override
          public void onItemClick(RecyclerView rv, View v) {
            // The holder's adapter position goes through getParentPosition, and the result is the
            // comment position passed to every listener call below.
            int commentPos = CommentAdapter.this.getParentPosition(getAdapterPosition());
            if (v.getId() == R.id.more) {
              mListener.showCommentMoreAction(commentPos);
            } else if (v.getId() == R.id.avater) {
              // The avatar opens the profile of the comment's own author, read from the bound
              // item, not from the position.
              mListener.goProfile(getParent().userid);
            } else {
              // Any other registered view falls through to the comment detail.
              mListener.goCommentDetail(commentPos);
            }
          }
        };
  }

  public abstract HVF onCreateHeaderViewHolder(ViewGroup parent, int parentType);

  @Override
  public ChildViewHolder onCreateChildViewHolder(ViewGroup child, int childType) {
    return new ChildViewHolder<Comment.CommentItem.ReplyItem>(
        getInflater().inflate(childType, child, false)) {

      @Override
      public int[] onRegisterClickEvent(RecyclerView parent) {
        return new int[] {R.id.reply};
      }

      @Override
      public void onItemClick(RecyclerView parent, View v) {
        // Both positions come from the same adapter position: parent for the comment, child for
        // the reply inside it.
        int commentPos = CommentAdapter.this.getParentPosition(getAdapterPosition());
        int replyPos = CommentAdapter.this.getChildPosition(getAdapterPosition());
        Comment.CommentItem.ReplyItem reply = getChild();
        // A row flagged more stands for the hidden replies rather than a real reply, so tapping it
        // opens the full comment detail instead of replying.
        if (reply.more) {
          mListener.goCommentDetail(commentPos);
        } else {
          mListener.replyToReply(commentPos, replyPos);
        }
      }
    };
  }

  /**
   * Subclasses return false to hide the floor label in comment rows.
   */
  protected boolean hasFloor() {
    return true;
  }

  @Override
  public void onBindParentViewHolder(ParentViewHolder pvh, int parentPosition) {
    int type = pvh.getType();
    // Header rows are recognised by the type their holder was created with.
    if (type == mHeaderLayoutResId) {
      onBindHeaderViewHolder(pvh, parentPosition);
    } else {
      Comment.CommentItem item = getParent(parentPosition);
      Glides.loadAvatarFormUrl(item.headimg, pvh.getView(R.id.avater));
      ((TextView) pvh.getView(R.id.name)).setText(item.nickname);
      ((TextView) pvh.getView(R.id.date)).setText(item.com_createtimes);
      ((TextView) pvh.getView(R.id.comment)).setText(item.content);
      TextView floorView = pvh.getView(R.id.floor);
      if (hasFloor()) {
        floorView.setText(item.floor);
      } else {
        // GONE takes the floor label out of the layout, not just out of sight.
        floorView.setVisibility(View.GONE);
      }
    }
  }

  public abstract void onBindHeaderViewHolder(ParentViewHolder pvh, int parentPosition);

  @Override
  public void onBindChildViewHolder(ChildViewHolder cvh, int parentPosition, int childPosition) {
    Comment.CommentItem comment = getParent(parentPosition);
    Comment.CommentItem.ReplyItem reply = getChild(parentPosition, childPosition);
    CharSequence replyStr;
    // The more row shows the comment's total reply count through the fs_more_reply string.
    if (reply.more) {
      replyStr = Html.fromHtml(getCtxt().getString(R.string.fs_more_reply, comment.repnum));
    } else {
      String commentUserId = comment.userid;
      String toId = reply.to_uid;
      // A reply addressed to the comment's own author uses the two-argument form (sender, text).
      // Any other target uses the three-argument form, which also names the person replied to. For
      // example, if comment.userid is "7" and reply.to_uid is "7", the result reads as a reply to
      // the comment.
      if (commentUserId.equals(toId)) {
        replyStr = Html.fromHtml(
            getCtxt().getString(R.string.form_reply_to_comment, reply.from_nickname,
                reply.content));
      } else {
        replyStr = Html.fromHtml(
            getCtxt().getString(R.string.form_reply_to_reply, reply.from_nickname,
                reply.to_nickname, reply.content));
      }
    }
    ((TextView) cvh.getView(R.id.reply)).setText(replyStr);
  }

  @Override
  public int getParentType(int parentPosition) {
    // Example: with headerLayoutResId 0, position 0 gets item_comment. With a positive header id,
    // only position 0 gets the header id.
    return parentPosition == 0 && mHeaderLayoutResId > 0 ?
        mHeaderLayoutResId :
        R.layout.item_comment;
  }

  @Override
  public int getChildType(int parentPosition, int childPosition) {
    return R.layout.item_reply;
  }

  /**
   * Extends the item click listener so the same object can also be handed to nested image adapters
   * as their click callback.
   */
  public interface ActionListener extends BaseAdapter.OnItemClickListener {

    void goCommentDetail(int commentPos);

    void goLikeDetail();

    void goProfile(String userId);

    void showCommentMoreAction(int commentPos);

    void replyToReply(int commentPos, int replyPos);
  }
}
