/*
 * Drives a content detail screen: it fetches the item's detail and then its paged comments, posts
 * comments and replies, and deletes comments. Like, star, share and post deletion are forwarded to
 * APresenterFunHandler. The first loadDetail chains the detail request into the comments request
 * with flatMap; once a detail has arrived, mDetailSuccess makes later loadDetail calls fetch
 * comments only. Paging shares mPage across loadItems, getCommentParams and handleEcho, and
 * handleEcho trims long reply threads with checkComments before handing rows to the view and
 * signalling the end of the list. Each network call builds a JSON parameter string and is
 * subscribed with a view-bound callback passed to pushTask.
 */
package com.telvivo.mzgs.presenter;

import android.os.Bundle;

import com.telvivo.mzgs.contract.AbsPaginationContract;
import com.telvivo.mzgs.contract.DetailContract;
import com.telvivo.mzgs.data.model.Comment;
import com.telvivo.mzgs.data.model.Detail;
import com.telvivo.mzgs.data.model.Reply;
import com.telvivo.mzgs.net.AppEcho;
import com.telvivo.mzgs.net.AppExp;
import com.telvivo.mzgs.net.NetObserver;
import com.telvivo.mzgs.net.PostCallback;
import com.telvivo.mzgs.net.PreCallback;
import com.telvivo.mzgs.util.Apps;
import com.telvivo.mzgs.util.Datas;
import com.telvivo.mzgs.util.Logger;
import com.telvivo.mzgs.util.Rxs;
import com.github.evderel.baserecyclerview.util.Predications;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DetailPresenter extends NetPresenter<DetailContract.IView> implements
        DetailContract.IPresenter {

    /**
     * Set inside the flatMap as soon as a non-empty detail arrives, before the comments request
     * finishes. It is never cleared here, so a failed comments request still leaves later
     * loadDetail calls on the comments-only path.
     */
    private boolean mDetailSuccess = false;
    /**
     * 1-based page of comments, read by getCommentParams when the request is built and by
     * handleEcho after the response.
     */
    private int mPage = 1;

    @Override
    public void start() {

    }

    @Override
    public boolean hasDetailSuccess() {
        return mDetailSuccess;
    }

    @Override
    public void loadDetail(final Map<String, String> args) {
        // After a successful detail, a reload restarts the comments at page 1 instead of fetching
        // the detail again.
        if (mDetailSuccess) {
            loadItems(AbsPaginationContract.UpdateType.TYPE_DEFAULT, args);
        } else {
            // mPage is not reset on this path, so the chained comments request uses whatever page
            // is current, which is 1 on a fresh presenter.
            String params = getDetailParams(args);
            pushTask(Rxs.applyBase(service.detail(params))
                    .flatMap(new Function<AppEcho<Detail>, ObservableSource<AppEcho<Comment>>>() {
                        @Override
                        public ObservableSource<AppEcho<Comment>> apply(@NonNull AppEcho<Detail>
                                                                                echo) throws
                                Exception {
                            Observable<AppEcho<Comment>> observable;
                            // Only the first element of the detail list is shown. An empty or null
                            // list becomes an error, so the comments request is never made and the
                            // subscribed callback receives the failure.
                            List<Detail.D> details = echo.getData().detail;
                            if (!Predications.isNullOrEmpty(details)) {
                                view.showDetail(details.get(0));
                                mDetailSuccess = true;
                                // Comment parameters are built only after the detail succeeded, so
                                // they read mPage at that moment.
                                String params = getCommentParams(args);
                                observable = Rxs.applyBase(service.comments(params));
                            } else {
                                Logger.e(NetPresenter.TAG, "detail is null");
                                observable = Observable.error(new RuntimeException("detail is " +
                                        "null"));
                            }
                            return observable;
                        }
                    })
                    .subscribeWith(new NetObserver<>(new PreCallback<Comment>(view) {
                        @Override
                        public void onEcho(AppEcho<Comment> echo) {
                            // The chained result is handled as a default load, so it gets the same
                            // end-of-page check as loadItems.
                            handleEcho(echo, AbsPaginationContract.UpdateType.TYPE_DEFAULT);
                        }
                    })));

        }
    }

    private String getDetailParams(Map<String, String> args) {
        String type = args.get("type");
        String itemId = args.get("iId");
        String uId = Apps.getUserId();
        return Datas.paramsJsonOf("seltype", type, "infoid", itemId, "userid", uId);
    }

    private String getCommentParams(Map<String, String> args) {
        String type = args.get("type");
        String itemId = args.get("iId");
        String uId = Apps.getUserId();
        // Uses the same fields as the detail request plus a fixed page size of 18 and the current
        // page; the 18 must stay equal to the one in handleEcho.
        return Datas.paramsJsonOf("seltype", type, "infoid", itemId, "userid", uId, "rows", "18",
                "page",
                "" + mPage);
    }

    @Override
    public void loadItems(final AbsPaginationContract.UpdateType type, Map<String, String> args) {
        // Default and refresh go back to page 1, and more moves forward one page; other types
        // leave the page as it is.
        if (type == AbsPaginationContract.UpdateType.TYPE_DEFAULT || type ==
                AbsPaginationContract.UpdateType.TYPE_REFRESH) {
            mPage = 1;
        } else if (type == AbsPaginationContract.UpdateType.TYPE_MORE) {
            mPage++;
        }
        pushTask(Rxs.applyBase(service.comments(getCommentParams(args)))
                .subscribeWith(new NetObserver<>(new PreCallback<Comment>(view) {

                    @Override
                    public void onPrepare() {
                        // Refresh and load-more skip the base preparation step; only a default
                        // load runs it.
                        if (type == AbsPaginationContract.UpdateType.TYPE_DEFAULT) {
                            super.onPrepare();
                        }
                    }

                    @Override
                    public void onEcho(AppEcho<Comment> echo) {
                        handleEcho(echo, type);
                    }

                    @Override
                    public void onFailure(AppExp e) {
                        super.onFailure(e);
                        // Rolls the page back after a failed load-more so that a retry asks for
                        // the same page again, for example from 3 back to 2.
                        if (type == AbsPaginationContract.UpdateType.TYPE_MORE) {
                            mPage--;
                        }
                    }
                })));


    }

    private void handleEcho(AppEcho<Comment> echo, AbsPaginationContract.UpdateType type) {
        final Comment data = echo.getData();
        final List<Comment.CommentItem> comments = data.comments;
        // Replies are trimmed before the view sees the list, because showItems receives the same
        // comment objects that checkComments changes in place.
        checkComments(comments);
        view.showItems(type, comments);
        int totalCount = data.totalcount;
        // The list ends once 18 times the loaded pages reaches the total. A total of 30 ends at
        // page 2 (36 ≥ 30), a total of 36 ends exactly at page 2, and a total of 0 ends at once.
        boolean isEndOfPage = 18 * mPage >= totalCount;
        if (isEndOfPage) {
            view.onEndOfPage();
        }
    }

    //过滤评论，若评论的回复多于5条，则仅保留前6条并标记还有更多
    private void checkComments(List<Comment.CommentItem> comments) {
        for (Comment.CommentItem comment : comments) {
            List<Comment.CommentItem.ReplyItem> replyItems = comment.replies;
            // A comment with 8 replies keeps replies 0 to 5, and both the sixth reply and the
            // comment get more = true. A comment with exactly 6 replies also passes this test,
            // keeps all six and is still flagged.
            if (replyItems.size() > 5) {
                List<Comment.CommentItem.ReplyItem> firstReplies = new ArrayList<>();
                // Copying into a new ArrayList means the comment no longer holds a subList view
                // backed by the original reply list.
                firstReplies.addAll(replyItems.subList(0, 6));
                firstReplies.get(firstReplies.size() - 1).more = true;
                comment.replies = firstReplies;
                comment.more = true;
            }
        }
    }

    @Override
    public void comment(Map<String, String> args) {
        String content = args.get("content");
        String type = args.get("type");
        String userId = Apps.getUserId();
        String itemId = args.get("iId");
        String title = args.get("title");
        String childType = args.get("childType");
        String authorId = args.get("Aid");
        // The author id from "Aid" is sent as "autuserid" alongside the commenter, who is always
        // the current user.
        String params = Datas.paramsJsonOf("instype", type, "userid", userId, "infoid", itemId,
                "content", content, "title", title, "autuserid", authorId, "showdistype",
                childType);
        pushTask(Rxs.applyBase(service.comment(params))
                .subscribeWith(new NetObserver<>(new PostCallback<Comment.Result>(view) {
                    @Override
                    public void onEcho(AppEcho<Comment.Result> echo) {
                        Comment.Result result = echo.getData();
                        // The view receives the server's result field; on failure, commentFailed
                        // is called after the base failure handling.
                        view.showComment(result.result);
                    }

                    @Override
                    public void onFailure(AppExp e) {
                        super.onFailure(e);
                        Logger.e(NetPresenter.TAG, "Comment onFailure>>>>>>>>" + e.msg());
                        view.commentFailed();
                    }
                })));
    }

    @Override
    public void reply(Map<String, String> args) {
        String content = args.get("content");
        String type = args.get("type");
        String commentId = args.get("commentId");
        String toId = args.get("toId");
        String fromId = Apps.getUserId();
        String title = args.get("title");
        String childType = args.get("childType");
        String authorId = args.get("Aid");
        // Builds the same reply parameters as the comment-detail screen: the sender is the current
        // user and the recipient comes from "toId".
        String params = Datas.paramsJsonOf("instype", type, "commentid", commentId,
                "from_uid", fromId, "to_uid", toId, "content", content, "title", title,
                "showdistype", childType);
        pushTask(Rxs.applyBase(service.reply(params))
                .subscribeWith(new NetObserver<>(new PostCallback<Reply.Result>(view) {
                    @Override
                    public void onEcho(AppEcho<Reply.Result> echo) {
                        Reply.Result result = echo.getData();
                        view.showReply(result.result);
                    }

                    @Override
                    public void onFailure(AppExp e) {
                        super.onFailure(e);
                        Logger.e(NetPresenter.TAG, "Reply onFailure>>>>>>>>" + e.msg());
                        view.replyFailed();
                    }
                })));
    }

    @Override
    public void deleteComment(Map<String, String> args) {
        String itemId = args.get("iId");
        String userId = Apps.getUserId();
        // The content type is mapped to a comment-deletion code; no reply id is sent.
        final String type = getDeleteType(args.get("type"));
        String commentId = args.get("commentId");
        String params = Datas.paramsJsonOf("deltype", type, "userid", userId, "commentid",
                commentId, "infoid", itemId);
        Logger.e(TAG, "params=" + params);
        pushTask(Rxs.applyBase(service.deleteCommentOrReply(params))
                .subscribeWith(new NetObserver<>(new PostCallback<Void>(view) {
                    @Override
                    public void onEcho(AppEcho<Void> echo) {
                        Logger.e(NetPresenter.TAG, "onDeleteSuccessful");
                        // The view learns only success or failure, not which comment it concerned.
                        view.deleteCommentResult(true);
                    }

                    @Override
                    public void onFailure(AppExp e) {
                        super.onFailure(e);
                        view.deleteCommentResult(false);
                        Logger.e(NetPresenter.TAG, "onFailure=" + e.msg());
                    }
                })));
    }

    //将内容类型映射为删除评论时服务端的deltype
    private String getDeleteType(String type) {
        String result = "-1";
        // Maps types "1" to "4" to the comment-deletion codes "1", "5", "3" and "7"; any other
        // type gives "-1", and a null type throws NullPointerException in the switch.
        switch (type) {
            case "1":
                result = "1";
                break;
            case "2":
                result = "5";
                break;
            case "3":
                result = "3";
                break;
            case "4":
                result = "7";
                break;
        }
        return result;
    }

    @Override
    public void toggleStar(Bundle args) {
        // Star, like, share and post deletion are handled by APresenterFunHandler, which is given
        // this presenter and its view.
        APresenterFunHandler.toggleStar(this, view, args);
    }

    @Override
    public void toggleLike(Bundle args) {
        APresenterFunHandler.toggleLike(this, view, args);
    }

    @Override
    public void share(Bundle args) {
        APresenterFunHandler.share(this, view, args);
    }

    @Override
    public void delete(Bundle args) {
        APresenterFunHandler.deletePost(this, view, args);
    }
}
