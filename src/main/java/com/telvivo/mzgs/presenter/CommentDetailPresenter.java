/*
 * Loads the paged replies under one comment, posts a new reply, and deletes a comment or reply,
 * passing each result back to the view. Each request is built as a JSON parameter string, sent
 * through the shared service, and subscribed with a view-bound callback handed to pushTask. Paging
 * keeps one counter, mPage, which loadItems sets or advances before the request is built and rolls
 * back when a load-more fails. handleEcho reads mPage afterwards to decide whether the last page
 * was reached. Before sending a deletion, the content type and target kind are mapped to a server
 * code.
 */
package com.telvivo.mzgs.presenter;

import android.os.Bundle;

import com.telvivo.mzgs.contract.AbsPaginationContract;
import com.telvivo.mzgs.contract.CommentDetailContract;
import com.telvivo.mzgs.data.model.Reply;
import com.telvivo.mzgs.net.AppEcho;
import com.telvivo.mzgs.net.AppExp;
import com.telvivo.mzgs.net.NetObserver;
import com.telvivo.mzgs.net.PostCallback;
import com.telvivo.mzgs.net.PreCallback;
import com.telvivo.mzgs.util.Apps;
import com.telvivo.mzgs.util.Constants;
import com.telvivo.mzgs.util.Datas;
import com.telvivo.mzgs.util.Logger;
import com.telvivo.mzgs.util.Rxs;

import java.util.List;
import java.util.Map;

public class CommentDetailPresenter extends NetPresenter<CommentDetailContract.IView> implements
        CommentDetailContract.IPresenter {

    /**
     * Current 1-based page of replies. It is shared by getReplyParams, the failure rollback and
     * the end-of-page check, so it must be updated before the request is built.
     */
    private int mPage = 1;


    @Override
    public void start() {

    }

    /**
     * Reads "type" and "iId" from args and adds the current user id, a fixed page size of 18 and
     * mPage; the 18 must match the one used in handleEcho's end-of-page test.
     */
    private String getReplyParams(Map<String, String> args) {
        String type = args.get("type");
        String itemId = args.get("iId");
        String uId = Apps.getUserId();
        return Datas.paramsJsonOf("seltype", type, "commentid", itemId, "userid", uId, "rows", "18", "page", "" + mPage);
    }

    @Override
    public void loadItems(final AbsPaginationContract.UpdateType type, Map<String, String> args) {
        // Default and refresh restart at page 1, and more advances one page; any other type leaves
        // mPage unchanged and re-requests the current page.
        if (type == AbsPaginationContract.UpdateType.TYPE_DEFAULT || type ==
                AbsPaginationContract.UpdateType.TYPE_REFRESH) {
            mPage = 1;
        } else if (type == AbsPaginationContract.UpdateType.TYPE_MORE) {
            mPage++;
        }
        pushTask(Rxs.applyBase(service.replies(getReplyParams(args)))
                .subscribeWith(new NetObserver<>(new PreCallback<Reply>(view) {

                    @Override
                    public void onPrepare() {
                        // Only a default load runs the base preparation step, so refresh and
                        // load-more skip it.
                        if (type == AbsPaginationContract.UpdateType.TYPE_DEFAULT) {
                            super.onPrepare();
                        }
                    }

                    @Override
                    public void onEcho(AppEcho<Reply> echo) {
                        handleEcho(echo, type);
                    }

                    @Override
                    public void onFailure(AppExp e) {
                        super.onFailure(e);
                        // Undoes the increment so the next load-more asks for the same page again;
                        // for example, a move from page 2 to 3 that fails goes back to 2.
                        if (type == AbsPaginationContract.UpdateType.TYPE_MORE) {
                            mPage--;
                        }
                    }
                })));
    }

    private void handleEcho(AppEcho<Reply> echo, AbsPaginationContract.UpdateType type) {
        final Reply data = echo.getData();
        final List<Reply.Item> replys = data.items;
        view.showItems(type, replys);
        int totalCount = data.totalcount;
        // The list is finished once 18 rows per page times the pages loaded covers the total. With
        // 40 total, page 2 gives 36 (not done) and page 3 gives 54 (done); a total of 0 ends on
        // page 1.
        boolean isEndOfPage = 18 * mPage >= totalCount;
        if (isEndOfPage) {
            view.onEndOfPage();
        }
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

        // The sender is always the current user; the parent comment, recipient id and display type
        // come from args.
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

    //删除评论，删除回复
    @Override
    public void delete(final Bundle args) {
        String userId = Apps.getUserId();
        // deleteType chooses between the comment and reply codes inside getDeleteType; it is read
        // from the bundle as a Serializable.
        Constants.DeleteType deleteType = (Constants.DeleteType) args.getSerializable("deleteType");
        final String type = getDeleteType(args.getString("type"), deleteType);
        String itemId = args.getString("postId");
        String commentId = args.getString("iId");
        String replyId = args.getString("replyId");
        String params = Datas.paramsJsonOf("deltype", type, "userid", userId, "commentid",
                commentId, "infoid", itemId, "reply_id", replyId);
        Logger.e(TAG, "params=" + params);
        pushTask(Rxs.applyBase(service.deleteCommentOrReply(params))
                .subscribeWith(new NetObserver<>(new PostCallback<Void>(view) {
                    @Override
                    public void onEcho(AppEcho<Void> echo) {
                        Logger.e(NetPresenter.TAG, "onDeleteSuccessful");
                        // The caller's own bundle is given back to the view with "isSuccess"
                        // added, so the view receives the same keys it sent along with the
                        // outcome.
                        args.putBoolean("isSuccess", true);
                        view.deleteResult(args);
                    }

                    @Override
                    public void onFailure(AppExp e) {
                        super.onFailure(e);
                        args.putBoolean("isSuccess", false);
                        view.deleteResult(args);
                        Logger.e(NetPresenter.TAG, "onFailure=" + e.msg());
                    }
                })));
    }

    //将内容类型与删除对象映射为服务端的deltype
    private String getDeleteType(String type, Constants.DeleteType deleteType) {
        String result = "-1";
        // Each content type from "1" to "4" has a comment code and a reply code; for example, type
        // "2" gives "5" for a comment and "6" otherwise. Any other type yields "-1", and a null
        // type throws NullPointerException in the String switch.
        switch (type) {
            case "1":
                result = deleteType == Constants.DeleteType.COMMENT ? "1" : "2";
                break;
            case "2":
                result = deleteType == Constants.DeleteType.COMMENT ? "5" : "6";
                break;
            case "3":
                result = deleteType == Constants.DeleteType.COMMENT ? "3" : "4";
                break;
            case "4":
                result = deleteType == Constants.DeleteType.COMMENT ? "7" : "8";
                break;
        }
        return result;
    }

}
