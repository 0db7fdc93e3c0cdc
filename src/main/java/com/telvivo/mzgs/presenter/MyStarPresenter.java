/*
 * Lists the signed-in user's starred items 18 per request and forwards like, star and delete
 * actions on them. loadItems resets or advances mPage and reports each page to the view together
 * with whether it was the last. It undoes the advance when a load-more fails. The three actions
 * hand this presenter, its view and the caller's Bundle to static helpers in APresenterFunHandler,
 * so their request parameters and results are handled there.
 */
package com.telvivo.mzgs.presenter;

import android.os.Bundle;

import com.telvivo.mzgs.contract.AbsPaginationContract;
import com.telvivo.mzgs.contract.MyStarContract;
import com.telvivo.mzgs.data.model.MyStar;
import com.telvivo.mzgs.net.AppEcho;
import com.telvivo.mzgs.net.AppExp;
import com.telvivo.mzgs.net.NetObserver;
import com.telvivo.mzgs.net.PreCallback;
import com.telvivo.mzgs.util.Apps;
import com.telvivo.mzgs.util.Datas;
import com.telvivo.mzgs.util.Rxs;

import java.util.List;
import java.util.Map;

public class MyStarPresenter extends NetPresenter<MyStarContract.IView> implements MyStarContract.IPresenter {

    /**
     * Page of the latest request, starting at 1.
     */
    private int mPage = 1;

    @Override
    public void start() {
        // params may be null here because loadItems takes the user id from Apps.getUserId() and
        // never reads params.
        loadItems(AbsPaginationContract.UpdateType.TYPE_DEFAULT, null);
    }

    @Override
    public void loadItems(final AbsPaginationContract.UpdateType type, Map<String, String> params) {
        // 页码处理
        if (type == AbsPaginationContract.UpdateType.TYPE_DEFAULT
                || type == AbsPaginationContract.UpdateType.TYPE_REFRESH) {
            mPage = 1;
        } else if (type == AbsPaginationContract.UpdateType.TYPE_MORE) {
            mPage++;
        }

        String userId = Apps.getUserId();
        String json = Datas.paramsJsonOf(
                  "page", "" + mPage
                , "rows", "18"
                , "userid", userId
        );
        pushTask(Rxs.applyBase(service.myStar(json))
                .subscribeWith(new NetObserver<>(new PreCallback<MyStar>(view) {
                    @Override
                    public void onPrepare() {
                        // Only the initial load runs the inherited preparation step.
                        if (type == AbsPaginationContract.UpdateType.TYPE_DEFAULT) {
                            super.onPrepare();
                        }
                    }

                    @Override
                    public void onEcho(AppEcho<MyStar> echo) {
                        MyStar data = echo.getData();
                        List<MyStar.Item> items = data.items;
                        view.showItems(type, items);
                        // 尝试是否已经到了最后一页了
                        int totalcount = data.totalcount;
                        // With 18 rows per page, page 2 against a totalcount of 37 gives 36 < 37,
                        // so one more page is still offered.
                        boolean isEndOfPage = (mPage * 18) >= totalcount;
                        if (isEndOfPage) {
                            view.onEndOfPage();
                        }
                    }

                    @Override
                    public void onFailure(AppExp e) {
                        super.onFailure(e);
                        if (type == AbsPaginationContract.UpdateType.TYPE_MORE) {
                            // Undo the load-more advance so the page can be requested again.
                            mPage--;
                        }
                    }
                }))
        );
    }

    @Override
    public void toggleLike(Bundle bundle) {
        APresenterFunHandler.toggleLike(this, view, bundle);
    }

    @Override
    public void toggleStar(Bundle bundle) {
        APresenterFunHandler.toggleStar(this, view, bundle);
    }

    @Override
    public void delete(Bundle bundle) {
        APresenterFunHandler.deletePost(this, view, bundle);
    }
}
