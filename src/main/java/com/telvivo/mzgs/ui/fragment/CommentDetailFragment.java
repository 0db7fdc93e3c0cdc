/*
 * Shows one comment as a header row above its paged list of replies, and lets the user reply to
 * the comment or to a reply, delete either, report the comment or open a profile. The comment
 * comes from the arguments bundle. The same bundle, turned into a parameter map, drives reply
 * paging through the presenter. The bundle itself is also filled with delete details and copied
 * back to the caller as result extras. Tags on the post button hold shared state: whom the next
 * post targets, which reply it answers, and which reply a delete dialog refers to. Presenter
 * callbacks then update the two adapters.
 */
package com.telvivo.mzgs.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;

import com.telvivo.mzgs.AppManager;
import com.telvivo.mzgs.R;
import com.telvivo.mzgs.adapter.CommentDetailAdapter;
import com.telvivo.mzgs.adapter.ReplyAdapter;
import com.telvivo.mzgs.contract.AbsPaginationContract;
import com.telvivo.mzgs.contract.CommentDetailContract;
import com.telvivo.mzgs.data.model.Comment;
import com.telvivo.mzgs.data.model.Reply;
import com.telvivo.mzgs.ui.activity.CommentDetailActivity;
import com.telvivo.mzgs.ui.activity.LoginActivity;
import com.telvivo.mzgs.ui.activity.ProfileOthersActivity;
import com.telvivo.mzgs.ui.activity.ReportActivity;
import com.telvivo.mzgs.ui.dialog.BaseDialog;
import com.telvivo.mzgs.ui.dialog.PopMenu2Dialog;
import com.telvivo.mzgs.ui.widget.SoftKeyboardStateChangeListener;
import com.telvivo.mzgs.util.Apps;
import com.telvivo.mzgs.util.Constants;
import com.telvivo.mzgs.util.Datas;
import com.telvivo.mzgs.util.Intents;
import com.telvivo.mzgs.util.Logger;
import com.telvivo.mzgs.util.Msgs;
import com.telvivo.mzgs.util.Uis;
import com.telvivo.mzgs.util.Views;
import com.github.evderel.baserecyclerview.util.Predications;
import com.github.evderel.baserecyclerview.widget.BaseAdapter;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CommentDetailFragment extends AppFragment<CommentDetailContract.IPresenter>
        implements CommentDetailContract.IView,
        BaseAdapter.OnItemClickListener, CommentDetailActivity.onBackListener {

    private static final String TAG = CommentDetailFragment.class.getSimpleName();
    private SwipyRefreshLayout mSrl;
    private RecyclerView mRv;
    private EditText mInput;
    private View mPost;
    private ReplyAdapter mReplyAdapter;
    private CommentDetailAdapter mAdapter;
    private SoftKeyboardStateChangeListener mSoftStateListener;
    /**
     * Fragment arguments, also used as a scratch bundle for delete requests and copied into each
     * result intent, so keys written here travel back to the calling activity.
     */
    private Bundle mArgs;
    /**
     * Map form of the arguments, passed unchanged with every page load.
     */
    private Map<String, String> mParams;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mArgs = getArguments();
        mParams = Datas.argsOf(mArgs);
    }

    @Override
    public View onBuildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_comment_detail, container, false);
    }

    @Override
    public void onInitView(View root) {
        mSrl = Views.find(root, R.id.srl);
        mSrl.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                // Only a bottom pull loads more; a top pull reaches the listener but loads
                // nothing.
                if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
                    presenter.loadItems(AbsPaginationContract.UpdateType.TYPE_MORE, mParams);
                }
            }
        });
        mRv = Views.find(root, R.id.rv);
        mReplyAdapter = new ReplyAdapter(getContext());
        // The comment adapter wraps the reply adapter with the comment as header, which is why
        // RecyclerView positions are one higher than reply indexes.
        mAdapter = new CommentDetailAdapter(getContext(), mReplyAdapter);
        mRv.setAdapter(mAdapter);
        mInput = Views.find(root, R.id.input);
        mPost = Views.find(root, R.id.post);
        mPost.setOnClickListener(this);
        // Posts start out aimed at the comment itself; doPost reads this tag to pick the
        // addressee.
        mPost.setTag(R.id.reply_to_type, Constants.ReplyToType.COMMENT);
        mSoftStateListener = new SoftKeyboardStateChangeListener(root);
        // Removed again in onDestroyView so the layout listener does not outlive the view.
        root.getViewTreeObserver().addOnGlobalLayoutListener(mSoftStateListener);
        mSoftStateListener.setListener(new SoftKeyboardStateChangeListener
                .OnSoftKeyboardStateChangeListener() {
            @Override
            public void onShow() {

            }

            @Override
            public void onHide() {
                // Hiding the keyboard drops any unsent text and aims the next post at the comment
                // again, so a reply target chosen earlier does not linger.
                reset();
            }
        });
        // The comment becomes header 0, which the rest of the class reads back with getHeader(0).
        Comment.CommentItem comment = Intents.getSerialData(mArgs, "entity");
        mAdapter.insertHeader(comment);
        setInputHint(comment.nickname);
        mReplyAdapter.clickTargets(R.id.itemView, R.id.reply_label, R.id.delete, R.id.avater)
                .listenClickEvent(this);
        mAdapter.clickTargets(R.id.more, R.id.avater).listenClickEvent(this);
        setMustLoginView(R.id.post);
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.post:
                doPost();
                break;
        }
    }

    private void reset() {
        mPost.setTag(R.id.reply_to_type, Constants.ReplyToType.COMMENT);
        mInput.setText("");
        setInputHint(mAdapter.getHeader(0).nickname);
    }

    /**
     * Sends the input text as a reply under commentId addressed to toId, along with type and
     * childType from the arguments. Empty input only shows a toast and nothing is sent.
     */
    private void doReply(String commentId, String toId) {
        String content = mInput.getText().toString();
        String type = mArgs.getString("type");
        if (Predications.isNullOrEmpty(content)) {
            Msgs.shortToast(getContext(), "请输入评论内容");
            return;
        } else {
            Comment.CommentItem header = mAdapter.getHeader(0);
            String childType = mArgs.getString("childType");
            Map<String, String> args = Datas.argsStrOf(
                    "type", type,
                    "commentId", commentId,
                    "toId", toId,
                    "content", content,
                    "title", "???",
                    "childType", childType
            );
            presenter.reply(args);
        }
    }

    /**
     * Chooses the addressee from the reply_to_type tag: for REPLY, the author of the reply at the
     * stored reply_pos; for COMMENT, the comment's author; for anything else toId stays "-1". The
     * keyboard is hidden after the attempt even when the input was empty.
     */
    private void doPost() {
        Comment.CommentItem comment = mAdapter.getHeader(0);
        String toId = "-1";
        Constants.ReplyToType replyToType = (Constants.ReplyToType) mPost.getTag(R.id
                .reply_to_type);
        if (replyToType == Constants.ReplyToType.REPLY) {
            Logger.e(TAG, "REPLY-TO_REPLY");
            // Set by replyToReply.
            int replyPos = (int) mPost.getTag(R.id.reply_pos);
            Comment.CommentItem.ReplyItem reply = mReplyAdapter.getItem(replyPos);
            toId = reply.from_uid;
        } else if (replyToType == Constants.ReplyToType.COMMENT){
            Logger.e(TAG, "REPLY-TO_COMMENT");
            toId = comment.userid;
        }
        doReply(comment.id, toId);
        Uis.hideSoftInput(mInput);
    }

    private void setInputHint(String toName) {
        mInput.setHint(getString(R.string.fs_hint_reply, toName));
    }

    @Override
    protected void startLoading() {
        // The first load uses TYPE_DEFAULT; later pages come only from the bottom pull.
        presenter.loadItems(AbsPaginationContract.UpdateType.TYPE_DEFAULT, mParams);
    }

    @Override
    public void showItems(AbsPaginationContract.UpdateType type, List<Reply.Item> items) {
        // Items are appended whatever the update type, since this screen has no refresh that
        // replaces them.
        mReplyAdapter.insertAll(items);
    }

    @Override
    public void onEndOfPage() {
        // Once there are no more pages, the whole swipe layout is disabled.
        mSrl.setEnabled(false);
    }

    @Override
    public void clearPreUi() {
        super.clearPreUi();
        mSrl.setRefreshing(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ViewTreeObserver observer = getView().getViewTreeObserver();
        // removeOnGlobalLayoutListener exists from API 16; older releases only have the deprecated
        // name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            observer.removeOnGlobalLayoutListener(mSoftStateListener);
        } else {
            observer.removeGlobalOnLayoutListener(mSoftStateListener);
        }
    }

    @Override
    public void onItemClick(RecyclerView parent, View view) {
        // Positions are shifted by one for the comment header row
        switch (view.getId()) {
            case R.id.itemView:
            case R.id.reply_label:
                // For example, the first reply sits at adapter position 1 and maps to reply index
                // 0.
                int replyPos = parent.getChildAdapterPosition(parent.findContainingItemView(view))
                        - 1;
                replyToReply(replyPos);
                break;
            case R.id.delete:
                int pos = parent.getChildAdapterPosition(parent.findContainingItemView(view)) - 1;
                // Remembered apart from the reply target, so that the confirm dialog knows which
                // reply to remove.
                mPost.setTag(R.id.delete_pos, pos);
                showDeleteHintDialog(Constants.DeleteType.REPLY);
                break;
            case R.id.avater:
                int p = parent.getChildAdapterPosition(parent.findContainingItemView(view)) - 1;
                String uId;
                // A negative index means the tap came from the header row (adapter position 0
                // gives -1), so the comment author's profile opens instead.
                if (p >= 0) {
                    Reply.Item replyItem = mReplyAdapter.getItem(p);
                    uId = replyItem.from_uid;
                } else {
                    Comment.CommentItem comment = Intents.getSerialData(mArgs, "entity");
                    uId = comment.userid;
                }
                Intent intent = new Intent(getContext(), ProfileOthersActivity.class);
                intent.putExtra("userId", uId);
                startActivity(intent);
                break;
            case R.id.more:
                showCommentMoreAction();
                break;
        }
    }

    public void showCommentMoreAction() {
        // Logged-out users are sent to login instead of getting the menu.
        if (!AppManager.hasLogin(getContext())) {
            startActivity(new Intent(getContext(),LoginActivity.class));
            return;
        }
        PopMenu2Dialog popMenu = new PopMenu2Dialog();
        popMenu.show(getChildFragmentManager(), null);
        popMenu.setOnClickListener(new BaseDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, View v) {
                switch (v.getId()) {
                    case R.id.reply:
                        replyToComment();
                        break;
                    case R.id.report:
                        Intent i = new Intent(getActivity(), ReportActivity.class);
                        // The report screen receives the full arguments bundle.
                        i.putExtras(mArgs);
                        startActivity(i);
                        break;
                    case R.id.delete:
                        showDeleteHintDialog(Constants.DeleteType.COMMENT);
                        break;
                }
            }
        });
        popMenu.setOnShowListener(new BaseDialog.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                Dialog popDialog = (Dialog)dialog;
                Comment.CommentItem comment = mAdapter.getHeader(0);
                // On your own comment only delete is offered; on someone else's, reply and report
                // but not delete.
                if (Apps.isMe(comment.userid)) {
                    Views.find(popDialog, R.id.reply).setVisibility(View.GONE);
                    Views.find(popDialog, R.id.report).setVisibility(View.GONE);
                } else {
                    Views.find(popDialog, R.id.delete).setVisibility(View.GONE);
                }
            }
        });
    }

    public void replyToComment() {
        Uis.showSoftInput(mInput);
        mPost.setTag(R.id.reply_to_type, Constants.ReplyToType.COMMENT);
        Comment.CommentItem comment = mAdapter.getHeader(0);
        setInputHint(comment.nickname);
    }

    /**
     * Stores the reply index for doPost, then switches the target; the hint names that reply's
     * author.
     */
    public void replyToReply(int replyPos) {
        Uis.showSoftInput(mInput);
        mPost.setTag(R.id.reply_pos, replyPos);
        mPost.setTag(R.id.reply_to_type, Constants.ReplyToType.REPLY);
        Comment.CommentItem.ReplyItem reply = mReplyAdapter.getItem(replyPos);
        setInputHint(reply.from_nickname);
    }

    /**
     * Only the positive button sends a request. The outcome arrives in deleteResult, which reads
     * the delete type back from the result bundle.
     */
    private void showDeleteHintDialog(final Constants.DeleteType type) {
        new AlertDialog.Builder(getContext()).setMessage(R.string.hint_delete).setPositiveButton(R
                .string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    if (type == Constants.DeleteType.REPLY) {
                        int replyPos = (int) mPost.getTag(R.id.delete_pos);
                        Reply.Item item = mReplyAdapter.getItem(replyPos);
                        // The row goes with the request, so later taps can't change which row
                        // deleteResult removes.
                        mArgs.putInt("replyPos", replyPos);
                        mArgs.putString("replyId", item.id);
                        Logger.e(TAG, "item.reply_id==>" + item.id);
                    }
                    // Set for both kinds, so a comment delete sent after a reply delete still
                    // carries the earlier replyPos and replyId keys.
                    mArgs.putSerializable("deleteType", type);
                    mArgs.putString("postId",mArgs.getString("postId"));
                    presenter.delete(mArgs);
                }
            }
        }).setNegativeButton(R.string.no, null).show();
    }

    @Override
    public void showReply(Reply.Result.R reply) {
        mReplyAdapter.insert(reply, true);
    }

    @Override
    public void replyFailed() {
        Msgs.shortToast(getContext(), R.string.hint_reply_failed);
    }

    @Override
    public void deleteResult(Bundle args) {
        boolean success = args.getBoolean("isSuccess");
        Constants.DeleteType deleteType = (Constants.DeleteType) args.getSerializable("deleteType");
        if (success) {
            // Deleting the comment empties both adapters, returns the arguments with a refresh
            // marker as an OK result, and closes the activity.
            switch (deleteType) {
                case COMMENT:
                    mAdapter.removeHeader(0);
                    mReplyAdapter.invalidate(null);
                    Intent data = new Intent();
                    data.putExtras(mArgs).putExtra("reply_refresh_type", "DELETEcOMMENT");
                    getActivity().setResult(Activity.RESULT_OK,data);
                    getActivity().finish();
                    break;
                case REPLY:
                    // The position of the reply whose delete was confirmed.
                    int replyPos = args.getInt("replyPos");
                    mReplyAdapter.remove(replyPos);
                    break;
            }
        } else {
            Msgs.shortToast(getContext(), R.string.hint_delete_failed);
        }
    }

    @Override
    public void onBack() {
        Logger.e(TAG, "onBack>>>>>>>>>>>>>>>>");
        // Copies the current replies into an ArrayList so they fit in the result intent; a null or
        // empty list gives an empty extra. The result is set here, but the activity is not
        // finished.
        ArrayList<Comment.CommentItem.ReplyItem> newItems = new ArrayList<>();
        List<Reply.Item> items = mReplyAdapter.getItems();
        if (!Predications.isNullOrEmpty(items)) {
            newItems.addAll(items);
        }
        Intent data = new Intent();
        data.putExtras(mArgs)
                .putExtra("reply_refresh_type", "reply_refresh_type_refresh_reply")
                .putExtra("entities", newItems);
        getActivity().setResult(Activity.RESULT_OK, data);
    }
}
