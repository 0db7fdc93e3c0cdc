/*
 * Lists the current user's comment messages one page of 18 at a time, using the same reset,
 * advance and rollback page logic as the other list presenters. Three actions work on messages:
 * updateMsg and deleteMsg act on one message by its id, and clearMsg clears by type for the user.
 * Each action writes an "isSuccess" flag into the Bundle it was given and hands that same Bundle
 * back to the view's matching result method. This lets the view tie each result to its request and
 * its original keys.
 */
package com.telvivo.mzgs.presenter;

import android.os.Bundle;

import com.telvivo.mzgs.contract.AbsPaginationContract;
import com.telvivo.mzgs.contract.MessageCommentContract;
import com.telvivo.mzgs.data.model.MsgComment;
import com.telvivo.mzgs.net.AppEcho;
import com.telvivo.mzgs.net.AppExp;
import com.telvivo.mzgs.net.NetObserver;
import com.telvivo.mzgs.net.PostCallback;
import com.telvivo.mzgs.net.PreCallback;
import com.telvivo.mzgs.util.Apps;
import com.telvivo.mzgs.util.Datas;
import com.telvivo.mzgs.util.Logger;
import com.telvivo.mzgs.util.Rxs;

import java.util.List;
import java.util.Map;

public class MessageCommentPresenter extends NetPresenter<MessageCommentContract.IView> implements MessageCommentContract.IPresenter {

    /**
     * 1-based page counter shared by request building and the response callback.
     */
    private int mPage = 1;

    @Override
    public void start() {
        // The first load passes null args, which is fine because loadItems never reads them.
        loadItems(AbsPaginationContract.UpdateType.TYPE_DEFAULT, null);
    }

    @Override
    public void loadItems(final AbsPaginationContract.UpdateType type, Map<String, String> args) {
        if (type == AbsPaginationContract.UpdateType.TYPE_DEFAULT || type == AbsPaginationContract.UpdateType.TYPE_REFRESH) {
            mPage = 1;
        } else if (type == AbsPaginationContract.UpdateType.TYPE_MORE) {
            mPage++;
        }

        // The user id comes from Apps.getUserId on every call, and the rows value of 18 matches
        // the hasMore check.
        String params = Datas.paramsJsonOf("userid", Apps.getUserId(), "page", mPage+"", "rows", "18");
        pushTask(Rxs.applyBase(service.myMsgComment(params))
                .subscribeWith(new NetObserver<>(new PreCallback<MsgComment>(view) {

                    @Override
                    public void onPrepare() {
                        // The preparing UI is shown only for the first default load.
                        if (type == AbsPaginationContract.UpdateType.TYPE_DEFAULT) {
                            super.onPrepare();
                        }
                    }

                    @Override
                    public void onEcho(AppEcho<MsgComment> echo) {
                        MsgComment data = echo.getData();
                        List<MsgComment.Item> items = data.items;
                        view.showItems(type, items);

                        int totalCount = data.totalcount;
                        // Example: page 2 with totalcount 36 gives 36 >= 36, so the list ends
                        // exactly at this page.
                        boolean hasMore = !(mPage * 18 >= totalCount);
                        if (!hasMore) {
                            view.onEndOfPage();
                        }
                    }

                    @Override
                    public void onFailure(AppExp e) {
                        super.onFailure(e);
                        // Restore the page number after a failed "more" load so the same page is
                        // retried.
                        if (type == AbsPaginationContract.UpdateType.TYPE_MORE) {
                            mPage--;
                        }
                        Logger.e(TAG, "v==>" + e.msg());
                    }
                })));
    }

    @Override
    public void updateMsg(final Bundle args) {
        // The message is looked up by the "iId" key in the Bundle and sent to the server as "id".
        String id = args.getString("iId");
        String params = Datas.paramsJsonOf("id", id);
        pushTask(Rxs.applyBase(service.updateMsg(params))
                .subscribeWith(new NetObserver<>(new PostCallback<Void>(view) {
                    @Override
                    public void onEcho(AppEcho<Void> echo) {
                        // The caller's Bundle is changed in place and returned, so the view gets
                        // back every key it sent plus the success flag.
                        args.putBoolean("isSuccess", true);
                        view.updateResult(args);
                    }

                    @Override
                    public void onFailure(AppExp e) {
                        // super runs the default failure handling first; the view is then told the
                        // update failed, using the same Bundle.
                        super.onFailure(e);
                        args.putBoolean("isSuccess", false);
                        view.updateResult(args);
                    }
                })));

    }

    @Override
    public void clearMsg(final Bundle args) {
        String uId = Apps.getUserId();
        // The "type" from the caller chooses which group of messages is cleared for this user, and
        // is passed through unchanged.
        String type = args.getString("type");
        String params = Datas.paramsJsonOf("userid", uId, "type", type);
        pushTask(Rxs.applyBase(service.clearMsg(params))
                .subscribeWith(new NetObserver<>(new PostCallback<Void>(view) {
                    @Override
                    public void onEcho(AppEcho<Void> data) {
                        // The success flag is added to the caller's Bundle before it is handed
                        // back to clearResult.
                        args.putBoolean("isSuccess", true);
                        view.clearResult(args);
                    }
                    @Override
                    public void onFailure(AppExp e) {
                        super.onFailure(e);
                        args.putBoolean("isSuccess", false);
                        view.clearResult(args);
                    }
                })));
    }

    @Override
    public void deleteMsg(final Bundle args) {
        // Like updateMsg, the message id comes from "iId" and is sent as "id".
        String id = args.getString("iId");
        String params = Datas.paramsJsonOf("id", id);
        pushTask(Rxs.applyBase(service.deleteMsg(params))
                .subscribeWith(new NetObserver<>(new PostCallback<Void>(view) {
                    @Override
                    public void onEcho(AppEcho<Void> echo) {
                        args.putBoolean("isSuccess", true);
                        view.deleteResult(args);
                    }

                    @Override
                    public void onFailure(AppExp e) {
                        // Default failure handling runs first, then the view receives
                        // isSuccess=false on the same Bundle.
                        super.onFailure(e);
                        args.putBoolean("isSuccess", false);
                        view.deleteResult(args);
                    }
                })));
    }
}
