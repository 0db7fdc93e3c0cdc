/*
 * Shows a post's detail with its paged comment list and a bottom input bar for commenting,
 * replying, liking, starring, sharing, reporting and deleting. The fragment arguments feed both
 * the presenter requests, as a string map, and the outgoing intents. Presenter callbacks such as
 * showDetail, showComment, showReply and the delete and toggle results update the adapter, where
 * parent 0 holds the post detail and later parents hold comments. The pending post action is kept
 * in tags on the send button (comment type, reply target type, comment and reply positions), which
 * the menu and reply handlers write and doPost, showReply and doDeleteComment read. The keyboard
 * listener swaps the send button with the action bar, and resets the reply state when the keyboard
 * hides.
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
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.telvivo.mzgs.AppManager;
import com.telvivo.mzgs.R;
import com.telvivo.mzgs.adapter.CommentAdapter;
import com.telvivo.mzgs.adapter.CommentNativeAdapter;
import com.telvivo.mzgs.adapter.CommentWebAdapter;
import com.telvivo.mzgs.adapter.CommentWebVideoAdapter;
import com.telvivo.mzgs.contract.AbsPaginationContract;
import com.telvivo.mzgs.contract.DetailContract;
import com.telvivo.mzgs.data.model.Comment;
import com.telvivo.mzgs.data.model.Detail;
import com.telvivo.mzgs.data.model.Reply;
import com.telvivo.mzgs.ui.activity.CommentDetailActivity;
import com.telvivo.mzgs.ui.activity.LikeActivity;
import com.telvivo.mzgs.ui.activity.LoginActivity;
import com.telvivo.mzgs.ui.activity.ProfileOthersActivity;
import com.telvivo.mzgs.ui.activity.ReportActivity;
import com.telvivo.mzgs.ui.dialog.BaseDialog;
import com.telvivo.mzgs.ui.dialog.PopMenu2Dialog;
import com.telvivo.mzgs.ui.dialog.PopMenuDialog;
import com.telvivo.mzgs.ui.widget.SoftKeyboardStateChangeListener;
import com.telvivo.mzgs.util.Apps;
import com.telvivo.mzgs.util.Constants;
import com.telvivo.mzgs.util.Datas;
import com.telvivo.mzgs.util.Logger;
import com.telvivo.mzgs.util.Msgs;
import com.telvivo.mzgs.util.Uis;
import com.telvivo.mzgs.util.Views;
import com.github.evderel.baserecyclerview.util.Predications;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.List;
import java.util.Map;

public class PostDetailFragment extends AppFragment<DetailContract.IPresenter> implements
        DetailContract.IView, CommentAdapter.ActionListener {

    private static final String TAG = PostDetailFragment.class.getSimpleName();
    /**
     * Fragment arguments, read for iId, type, childType, likeType and uiType; requests that need
     * extra keys copy them into a new Bundle first, so these stay unchanged.
     */
    private Bundle mArgs;
    /**
     * String-map form of the arguments, built once in onCreate and sent with both loadDetail and
     * loadItems.
     */
    private Map<String, String> mParams;
    private SwipyRefreshLayout mSrl;
    /**
     * Concrete type is picked by uiType in createAdapter; parent 0 is the Detail.D and the parents
     * after it are comments.
     */
    private CommentAdapter<?> mAdapter;
    private RecyclerView mRv;
    private EditText mInput;
    /**
     * Besides sending, this view stores the pending action in its tags, so every reply, delete and
     * showReply path depends on those tags being set first.
     */
    private View mPost;
    private CheckBox mLikeView;
    /**
     * Like and share bar, visible only while the soft keyboard is hidden.
     */
    private ViewGroup mActionPart;
    /**
     * Registered as a global layout listener in onInitView and removed in onDestroyView.
     */
    private SoftKeyboardStateChangeListener mSoftStateListener;

    @Override
    public View onBuildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_post_detail, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment never gets the onCreateOptionsMenu and onPrepareOptionsMenu
        // callbacks that build the "more" menu.
        setHasOptionsMenu(true);
        mArgs = getArguments();
        // Built here, before onInitView and startLoading, because both the refresh listener and
        // the detail load read it.
        mParams = Datas.argsOf(mArgs);
    }

    @Override
    public void onInitView(View root) {
        mSrl = Views.find(root, R.id.srl);
        mSrl.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                // Only a pull-up at the bottom loads the next page; a top pull matches no branch
                // and does nothing.
                if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
                    presenter.loadItems(AbsPaginationContract.UpdateType.TYPE_MORE, mParams);
                }
            }
        });

        mRv = Views.find(root, R.id.rv);
        // The adapter must exist before the listener and RecyclerView are given to it, so this
        // call has to stay ahead of the next two lines.
        createAdapter();
        mAdapter.setListener(this);
        mRv.setAdapter(mAdapter);

        mInput = Views.find(root, R.id.input);
        mInput.requestFocus();
        mActionPart = Views.find(root, R.id.action_part);
        mPost = Views.find(root, R.id.post);
        mPost.setOnClickListener(this);
        // The default mode is a top-level comment on the post; reset puts this value back after
        // every keyboard hide.
        mPost.setTag(R.id.comment_type, Constants.CommentType.COMMENT);
        mLikeView = Views.find(root, R.id.like);
        mLikeView.setOnClickListener(this);
        Views.find(root, R.id.share).setOnClickListener(this);
        mSoftStateListener = new SoftKeyboardStateChangeListener(root);
        // The layout listener is how keyboard show and hide are detected on the root view, so it
        // must be removed again in onDestroyView.
        root.getViewTreeObserver().addOnGlobalLayoutListener(mSoftStateListener);
        mSoftStateListener.setListener(new SoftKeyboardStateChangeListener.OnSoftKeyboardStateChangeListener() {
            @Override
            public void onShow() {
                hideActionPartView();
                showPostView();
            }

            @Override
            public void onHide() {
                showActionPartView();
                hidePostView();
                // Dropping the reply target and text when the keyboard closes means an abandoned
                // reply falls back to commenting on the post.
                reset();
            }
        });
        setMustLoginView(R.id.post, R.id.like);
    }

    private void createAdapter() {
        Constants.PostDetailUiType uiType = (Constants.PostDetailUiType) mArgs.getSerializable("uiType");
        // NEWS and VIDEO each get their own adapter, while COMIC and GROUP share the native one.
        switch (uiType) {
            case NEWS:
                mAdapter = new CommentWebAdapter(getContext());
                break;
            case VIDEO:
                mAdapter = new CommentWebVideoAdapter(getContext());
                break;
            case COMIC:
            case GROUP:
                mAdapter = new CommentNativeAdapter(getContext());
                break;
        }
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.post:
                doPost();
                break;
            case R.id.share:
                Apps.showShareMenu(this, presenter, Apps.getShareArgs(mArgs));
                break;
            case R.id.like:
                // The request carries the inverse of the box's checked state as read at click
                // time; the box itself is then set from the presenter answer in toggleLikeResult.
                toggleLike(!mLikeView.isChecked());
                break;
        }
    }

    private void setInputHint(String toName) {
        // The hint is formatted from a string resource with the reply target's nickname, for
        // example the post author after load or the comment author in reply mode.
        mInput.setHint(getString(R.string.fs_hint_reply, toName));
    }

    @Override
    public void goLikeDetail() {
        Intent likeIntent = new Intent(getContext(), LikeActivity.class);
        likeIntent.putExtra("iId", mArgs.getString("iId"))
                .putExtra("type", mArgs.getString("type"));
        startActivity(likeIntent);
    }

    @Override
    public void goProfile(String uId) {
        Intent intent = new Intent(getContext(), ProfileOthersActivity.class);
        intent.putExtra("userId", uId);
        startActivity(intent);
    }

    @Override
    public void goCommentDetail(int commentPos) {
        // The position goes along as "pos" and is returned by CommentDetailActivity, so
        // onActivityResult can remove or refresh that same parent.
        Comment.CommentItem item = mAdapter.getParent(commentPos);
        Intent detailIntent = new Intent(getContext(), CommentDetailActivity.class);
        detailIntent
                .putExtra("entity", item)
                .putExtra("iId", item.id)
                .putExtra("postId", mArgs.getString("iId"))
                .putExtra("type", mArgs.getString("type"))
                .putExtra("childType", mArgs.getString("childType"))
                .putExtra("pos", commentPos);
        // Request code 9 is the only code onActivityResult reacts to.
        startActivityForResult(detailIntent, 9);
    }

    private void reset() {
        mPost.setTag(R.id.comment_type, Constants.CommentType.COMMENT);
        mPost.setTag(R.id.reply_to_type, null);
        mInput.setText("");
        // Reads the post author from parent 0, so this needs showDetail to have run; comment_pos
        // and reply_pos are left alone.
        setInputHint(mAdapter.<Detail.D>getParent(0).nickname);
    }

    @Override
    public void showCommentMoreAction(final int commentPos) {
        // Later steps triggered from this menu (delete confirm, replyToComment,
        // deleteCommentResult, showReply) all find the comment through this tag.
        mPost.setTag(R.id.comment_pos, commentPos);
        PopMenu2Dialog popMenu = new PopMenu2Dialog();
        popMenu.show(getChildFragmentManager(), null);
        popMenu.setOnClickListener(new BaseDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, View v) {
                switch (v.getId()) {
                    case R.id.delete:
                        showDeleteHintDialog(Constants.DeleteType.COMMENT);
                        break;
                    case R.id.reply:
                        replyToComment();
                        break;
                    case R.id.report:
                        Intent report = new Intent(getActivity(), ReportActivity.class);
                        report.putExtras(mArgs);
                        report.putExtra("commentId", mAdapter.<Comment.CommentItem>getParent(commentPos).id);
                        startActivity(report);
                        break;
                }
            }
        });
        popMenu.setOnShowListener(new BaseDialog.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                Dialog dialog = (Dialog) d;
                Comment.CommentItem comment = mAdapter.getParent(commentPos);
                // The user's own comment offers only delete; anyone else's comment offers reply
                // and report but not delete.
                if (Apps.isMe(comment.userid)) {
                    Views.find(dialog, R.id.reply).setVisibility(View.GONE);
                    Views.find(dialog, R.id.report).setVisibility(View.GONE);
                } else {
                    Views.find(dialog, R.id.delete).setVisibility(View.GONE);
                }
            }
        });
    }

    private void showDeleteHintDialog(final Constants.DeleteType type) {
        new AlertDialog.Builder(getContext())
                .setMessage(R.string.hint_delete)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            if (type == Constants.DeleteType.POST) {
                                String orgType = mArgs.getString("type");
                                String childType = mArgs.getString("childType");
                                Logger.e(TAG, "orgType=" + orgType + ",childType=" + childType);
                                // the delete type is the child type, except for type "2" posts
                                String deleteType = childType;
                                // For example orgType "4" with childType "1" keeps deleteType "1",
                                // while orgType "2" gives "3" whatever childType is.
                                switch (orgType) {
                                    case "2":
                                        deleteType = "3";
                                        break;
                                }
                                // The copy lets deleteType be added without changing mArgs, which
                                // later requests still use.
                                Bundle args = new Bundle(mArgs);
                                args.putString("deleteType", deleteType);
                                presenter.delete(args);
                            } else if (type == Constants.DeleteType.COMMENT) {
                                doDeleteComment();
                            }
                        }
                    }
                })
                .setNegativeButton(R.string.no, null)
                .show();
    }

    private void doDeleteComment() {
        // Position written by showCommentMoreAction before the delete menu item could be tapped.
        int commentPos = (int) mPost.getTag(R.id.comment_pos);
        Comment.CommentItem comment = mAdapter.getParent(commentPos);
        Map<String, String> args = Datas.argsStrOf(
                "type", mArgs.getString("type"), "commentId", comment.id,
                "iId", mArgs.getString("iId"));
        presenter.deleteComment(args);
    }

    public void replyToComment() {
        Uis.showSoftInput(mInput);
        // Switches the send button to reply mode aimed at the whole comment; comment_pos was
        // already set when the comment menu opened.
        mPost.setTag(R.id.comment_type, Constants.CommentType.REPLY);
        mPost.setTag(R.id.reply_to_type, Constants.ReplyToType.COMMENT);
        int commentPos = (int) mPost.getTag(R.id.comment_pos);
        Comment.CommentItem comment = mAdapter.getParent(commentPos);
        setInputHint(comment.nickname);
    }

    @Override
    public void replyToReply(int commentPos, int replyPos) {
        Uis.showSoftInput(mInput);
        // Both positions are stored so doPost can look up the reply's author and showReply can
        // find the parent comment.
        mPost.setTag(R.id.comment_pos, commentPos);
        mPost.setTag(R.id.reply_pos, replyPos);
        mPost.setTag(R.id.comment_type, Constants.CommentType.REPLY);
        mPost.setTag(R.id.reply_to_type, Constants.ReplyToType.REPLY);
        Comment.CommentItem.ReplyItem reply = mAdapter.getChild(commentPos, replyPos);
        setInputHint(reply.from_nickname);
    }

    /**
     * Sends a reply to comment commentId addressed to user toId; empty input only shows a toast
     * and no request is made.
     */
    private void doReply(String commentId, String toId) {
        String content = mInput.getText().toString();
        String type = mArgs.getString("type");
        if (Predications.isNullOrEmpty(content)) {
            Msgs.shortToast(getContext(), "请输入评论内容");
        } else {
            // The post title comes from the detail at parent 0 and is sent with the reply.
            Detail.D detail = mAdapter.getParent(0);
            String childType = mArgs.getString("childType");
            String title = detail.title;
            Map<String, String> args = Datas.argsStrOf(
                    "type", type,
                    "commentId", commentId,
                    "toId", toId,
                    "content", content,
                    "title", title,
                    "childType", childType);
            presenter.reply(args);
        }
    }

    /**
     * Posts a top-level comment on the post, sending the author's id as "Aid"; empty input only
     * shows a toast.
     */
    private void doComment() {
        String itemId = mArgs.getString("iId");
        String content = mInput.getText().toString();
        String type = mArgs.getString("type");
        if (Predications.isNullOrEmpty(content)) {
            Msgs.shortToast(getContext(), "请输入评论内容");
        } else {
            Detail.D detail = mAdapter.getParent(0);
            String childType = mArgs.getString("childType");
            String title = detail.title;
            String authorId = detail.userid;
            Map<String, String> args = Datas.argsStrOf(
                    "type", type,
                    "iId", itemId,
                    "content", content,
                    "title", title,
                    "Aid", authorId,
                    "childType", childType);
            presenter.comment(args);
        }
    }

    private void doPost() {
        // The mode tag decides the request: COMMENT posts on the item, REPLY looks up the target
        // comment from comment_pos.
        Constants.CommentType type = (Constants.CommentType) mPost.getTag(R.id.comment_type);
        if (type == Constants.CommentType.COMMENT) {
            Logger.e(TAG, "COMMENT");
            doComment();
        } else if (type == Constants.CommentType.REPLY) {
            Logger.e(TAG, "REPLY");
            int commentPos = (int) mPost.getTag(R.id.comment_pos);
            Comment.CommentItem comment = mAdapter.getParent(commentPos);
            Constants.ReplyToType replyToType = (Constants.ReplyToType) mPost.getTag(R.id.reply_to_type);
            // Stays "-1" when the reply target tag is neither REPLY nor COMMENT.
            String toId = "-1";
            if (replyToType == Constants.ReplyToType.REPLY) {
                Logger.e(TAG, "REPLY-TO_REPLY");
                int replyPos = (int) mPost.getTag(R.id.reply_pos);
                Comment.CommentItem.ReplyItem reply = mAdapter.getChild(commentPos, replyPos);
                // For a reply to a reply, the recipient is the reply's sender (from_uid), while
                // the reply is still filed under the parent comment's id.
                toId = reply.from_uid;
            } else if (replyToType == Constants.ReplyToType.COMMENT) {
                Logger.e(TAG, "REPLY-TO_COMMENT");
                toId = comment.userid;
            }
            doReply(comment.id, toId);
        }
        // Runs after the text has been read, because hiding the keyboard leads to onHide and
        // reset, which empties the input; reset leaves comment_pos, so showReply can still find
        // the comment.
        Uis.hideSoftInput(mInput);
    }

    private void showPostView() {
        mPost.setVisibility(View.VISIBLE);
    }

    private void showActionPartView() {
        mActionPart.setVisibility(View.VISIBLE);
    }

    private void hidePostView() {
        mPost.setVisibility(View.GONE);
    }

    private void hideActionPartView() {
        mActionPart.setVisibility(View.GONE);
    }

    @Override
    protected void startLoading() {
        // Only the detail is requested here; comment pages come through loadItems on bottom pull.
        presenter.loadDetail(mParams);
    }

    @Override
    public void showDetail(Detail.D detail) {
        // Inserted as the first parent, which is where reset, doComment, doReply and the menu code
        // read it as position 0.
        mAdapter.inseartParent(detail);
        Apps.initLike(mLikeView, detail.isdz);
        setInputHint(detail.nickname);

        // Rebuilding the menu makes onPrepareOptionsMenu run again, so the "more" item can be
        // enabled now that the detail has loaded.
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void showComment(Comment.Result.R comment) {
        // A new comment goes in at position 1, right below the detail, so the newest appears
        // first.
        mAdapter.inseartParent(1, comment);
    }

    @Override
    public void showReply(Reply.Result.R reply) {
        // The parent comment is found through the comment_pos tag left by the reply handlers.
        int commentPos = (int) mPost.getTag(R.id.comment_pos);
        Comment.CommentItem comment = mAdapter.getParent(commentPos);
        // The reply is added locally only when the comment's more flag is false.
        if (!comment.more) {
            mAdapter.inseartChildFirst(commentPos, reply);
        }
    }

    @Override
    public void replyFailed() {
        Msgs.shortToast(getContext(), R.string.hint_reply_failed);
    }

    @Override
    public void commentFailed() {
        Msgs.shortToast(getContext(), R.string.hint_comment_failed);
    }

    @Override
    public void deleteCommentResult(boolean success) {
        if (success) {
            // Removes the parent whose position the comment menu stored earlier.
            int commentPos = (int) mPost.getTag(R.id.comment_pos);
            mAdapter.removeParent(commentPos);
            Msgs.shortToast(getContext(), R.string.hint_delete_success);
        } else {
            Msgs.shortToast(getContext(), R.string.hint_delete_failed);
        }
    }

    @Override
    public void toggleStarResult(Bundle result) {
        boolean success = result.getBoolean("isSuccess");
        boolean star = result.getBoolean("isStar");
        if (success) {
            Detail.D detail = mAdapter.getParent(0);
            // Updating the cached detail keeps the star label right the next time the top menu
            // opens.
            Apps.updateStarState(detail, star);
            Msgs.shortToast(getContext(), star ? R.string.hint_star_success : R.string.hint_unStar_success);
        }
    }

    @Override
    public void showItems(AbsPaginationContract.UpdateType type, List<Comment.CommentItem> items) {
        // Each page is appended as further parents; the update type is not used.
        mAdapter.inseartParents(items);
    }

    @Override
    public void onEndOfPage() {
        // Disabling the layout stops further bottom pulls once the presenter reports the last
        // page.
        mSrl.setEnabled(false);
    }

    @Override
    public void clearPreUi() {
        super.clearPreUi();
        mSrl.setRefreshing(false);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        boolean detailSuccess = presenter.hasDetailSuccess();
        // The "more" item stays disabled until the presenter reports that the detail loaded.
        menu.findItem(R.id.action_more).setEnabled(detailSuccess);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.more, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case R.id.action_more:
                showTopMenuDialog();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    private void showTopMenuDialog() {
        // Without a login the user is sent to the login screen instead of seeing the menu.
        if (!AppManager.hasLogin(getContext())) {
            startActivity(new Intent(getContext(), LoginActivity.class));
        } else {
            PopMenuDialog popMenu = new PopMenuDialog();
            popMenu.show(getChildFragmentManager(), null);
            popMenu.setOnClickListener(new BaseDialog.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, View v) {
                    switch (v.getId()) {
                        case R.id.star:
                            toggleStar(!v.isSelected());
                            break;
                        case R.id.share:
                            Apps.showShareMenu(PostDetailFragment.this, presenter, Apps.getShareArgs(mArgs));
                            break;
                        case R.id.report:
                            Intent report = new Intent(getActivity(), ReportActivity.class);
                            report.putExtras(mArgs);
                            startActivity(report);
                            break;
                        case R.id.delete:
                            showDeleteHintDialog(Constants.DeleteType.POST);
                            break;
                    }
                }
            });
            popMenu.setOnShowListener(new BaseDialog.OnShowListener() {
                @Override
                public void onShow(DialogInterface d) {
                    Dialog dialog = (Dialog) d;
                    Detail.D detail = mAdapter.getParent(0);
                    // The post's owner sees delete but not report; anyone else sees report but not
                    // delete.
                    if (Apps.isMe(detail.userid)) {
                        Views.find(dialog, R.id.report).setVisibility(View.GONE);
                    } else {
                        Views.find(dialog, R.id.delete).setVisibility(View.GONE);
                    }
                    boolean hasStar = Apps.hasStar(detail.issc);
                    TextView starView = Views.find(dialog, R.id.star);
                    // The selected state mirrors issc, and the click handler requests the opposite
                    // of isSelected, so a starred post is unstarred.
                    starView.setSelected(hasStar);
                    if (hasStar) {
                        starView.setText(R.string.unStar);
                    } else {
                        starView.setText(R.string.star);
                    }
                }
            });
        }
    }

    private void toggleStar(boolean star) {
        Bundle args = new Bundle(mArgs);
        // The star request swaps type for the value from getStarType and adds the wanted state as
        // "isStar".
        args.putString("type", getStarType(mArgs.getString("type"), mArgs.getString("childType")));
        args.putBoolean("isStar", star);
        presenter.toggleStar(args);
    }

    private void toggleLike(boolean like) {
        Bundle args = new Bundle(mArgs);
        args.putBoolean("isLike", like);
        // Like requests use the likeType argument in place of type.
        args.putString("type", mArgs.getString("likeType"));
        presenter.toggleLike(args);
    }

    @Override
    public void toggleLikeResult(Bundle result) {
        boolean success = result.getBoolean("isSuccess");
        boolean like = result.getBoolean("isLike");
        if (success) {
            // The box changes only on success; a failed toggle leaves it as it was.
            mLikeView.setChecked(like);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ViewTreeObserver observer = getView().getViewTreeObserver();
        // API 16 renamed the removal method, so older devices need the old name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            observer.removeOnGlobalLayoutListener(mSoftStateListener);
        } else {
            observer.removeGlobalOnLayoutListener(mSoftStateListener);
        }
    }

    @Override
    public void shareResult(Bundle result) {

    }

    @Override
    public void onItemClick(RecyclerView parent, View view) {
        Apps.goGestureImg(getActivity(), parent, view);
    }

    @Override
    public void deleteResult(Bundle result) {
        boolean success = result.getBoolean("isSuccess");
        if (success) {
            Intent data = new Intent();
            // The "isReco" flag goes back to the opening activity with RESULT_OK before this
            // screen closes.
            data.putExtra("isReco", true);
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();
        }
        // The toast is shown in both cases, including after finish has been requested.
        Msgs.shortToast(getContext(), success ? "已删除" : "删除失败,请重试");
    }

    private String getStarType(String type, String childType) {
        String s;
        // Maps the argument type (with childType for "3") to the star type, for example "2"
        // becomes "4", "3" with childType "1" becomes "2", any other childType becomes "3", and an
        // unknown type becomes "-1".
        switch (type) {
            case "1":
                s = "1";
                break;
            case "2":
                s = "4";
                break;
            case "3":
                s = childType.equals("1") ? "2" : "3";
                break;
            case "4":
                s = "5";
                break;
            default:
                s = "-1";
                break;
        }
        return s;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results from CommentDetailActivity (request 9) with RESULT_OK are handled; the
        // position comes back under "pos", defaulting to -1.
        if (resultCode == Activity.RESULT_OK &&
                requestCode == 9) {
            String refreshType = data.getStringExtra("reply_refresh_type");
            int pos = data.getIntExtra("pos", -1);
            // A delete result removes the comment at the returned position, skipped when the
            // position is -1.
            if (refreshType.equals("DELETEcOMMENT")) {
                Logger.e(TAG, "REPLY_REFRESH_TYPE_DELETE");
                if (pos != -1) {
                    mAdapter.removeParent(pos);
                }
            } else if (refreshType.equals("reply_refresh_type_refresh_reply")) {
                // 局部刷新评论的回复
                Logger.e(TAG, "REPLY_REFRESH_TYPE_REFRESH_REPLY");
                List<Comment.CommentItem.ReplyItem> newItems =
                        (List<Comment.CommentItem.ReplyItem>) data.getSerializableExtra("entities");
                // A refresh result swaps the replies under that comment for the list returned as
                // "entities".
                mAdapter.invalidateChildren(pos, newItems);
            }
        }
    }


}
