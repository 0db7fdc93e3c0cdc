/*
 * Loads the signed-in user's system messages 18 at a time and lets the view mark one message or
 * clear a category. loadItems keeps the current page in mPage and sends it with the user id. It
 * hands each page's items to the view and signals the last page, and a failed load-more undoes its
 * page increment. updateMsg and clearMsg reuse the caller's Bundle as the reply, adding an
 * isSuccess flag before returning it through updateResult or clearResult. Every request is
 * registered with pushTask.
 */
package com.telvivo.mzgs.presenter;

import android.os.Bundle;

import com.telvivo.mzgs.contract.AbsPaginationContract;
import com.telvivo.mzgs.contract.MessageSystemContract;
import com.telvivo.mzgs.data.model.MsgSys;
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

public class MessageSystemPresenter extends NetPresenter<MessageSystemContract.IView>
        implements MessageSystemContract.IPresenter {

    /**
     * Page of the latest list request, starting at 1; shared by loadItems and its callbacks, which
     * read it when the reply arrives to test for the last page.
     */
    private int mPage = 1;

    @Override
    public void start() {
        // Passes null params, which loadItems never reads here because the user id comes from
        // Apps.getUserId().
        loadItems(AbsPaginationContract.UpdateType.TYPE_DEFAULT, null);
    }

    @Override
    public void loadItems(final AbsPaginationContract.UpdateType type, Map<String, String> params) {
        // 页码处理
        if (type == AbsPaginationContract.UpdateType.TYPE_DEFAULT
                || type == AbsPaginationContract.UpdateType.TYPE_REFRESH) {
            // Default and refresh both restart at page 1; load-more advances one page, and any
            // other type resends the current page.
            mPage = 1;
        } else if (type == AbsPaginationContract.UpdateType.TYPE_MORE) {
            mPage++;
        }

        String userId = Apps.getUserId();
        String json = Datas.paramsJsonOf("userid", userId
                , "page", "" + mPage
                , "rows", "18"
        );
        pushTask(Rxs.applyBase(service.myMsgSys(json))
                .subscribeWith(new NetObserver<>(new PreCallback<MsgSys>(view) {
                    @Override
                    public void onPrepare() {
                        // Only the first load runs the inherited preparation step; refresh and
                        // load-more skip it.
                        if (type == AbsPaginationContract.UpdateType.TYPE_DEFAULT) {
                            super.onPrepare();
                        }
                    }

                    @Override
                    public void onEcho(AppEcho<MsgSys> echo) {
                        MsgSys data = echo.getData();
                        List<MsgSys.Item> items = data.items;
                        view.showItems(type, items);
                        // 尝试是否已经到了最后一页了
                        int totalcount = data.totalcount;
                        // With 18 rows per page, page 2 and a totalcount of 30 give 36 >= 30, so
                        // the view is told no further page exists; page 1 with 40 gives 18 < 40
                        // and load-more stays open.
                        boolean isEndOfPage = (mPage * 18) >= totalcount;
                        if (isEndOfPage) {
                            view.onEndOfPage();
                        }
                    }

                    @Override
                    public void onFailure(AppExp e) {
                        super.onFailure(e);
                        if (type == AbsPaginationContract.UpdateType.TYPE_MORE) {
                            // Undo the increment so the next load-more asks for the same page
                            // again.
                            mPage--;
                        }
                        Logger.e(TAG, "v==>" + e.msg());
                    }
                }))
        );
    }

    @Override
    public void updateMsg(final Bundle args) {
        String iId = args.getString("iId");
        String json = Datas.paramsJsonOf("id", iId);
        pushTask(Rxs.applyBase(service.updateMsg(json))
                .subscribeWith(new NetObserver<>(new PostCallback<Void>(view) {
                    @Override
                    public void onEcho(AppEcho<Void> echo) {
                        // The flag is added to the Bundle the caller passed, so the view gets back
                        // its own keys, such as iId, together with the outcome.
                        args.putBoolean("isSuccess", true);
                        view.updateResult(args);
                    }

                    @Override
                    public void onFailure(AppExp e) {
                        super.onFailure(e);
                        args.putBoolean("isSuccess", false);
                        view.updateResult(args);
                    }
                }))
        );
    }

    @Override
    public void clearMsg(final Bundle args) {
        final String userId = Apps.getUserId();
        String type = args.getString("type");
        String json = Datas.paramsJsonOf("userid", userId, "type", type);
        pushTask(Rxs.applyBase(service.clearMsg(json))
                .subscribeWith(new NetObserver<>(new PostCallback<Void>(view) {
                    @Override
                    public void onEcho(AppEcho<Void> echo) {
                        args.putBoolean("isSuccess", true);
                        view.clearResult(args);
                    }

                    @Override
                    public void onFailure(AppExp e) {
                        super.onFailure(e);
                        args.putBoolean("isSuccess", false);
                        view.clearResult(args);
                    }
                }))
        );
    }
}
