/*
 * Base presenter for paged news lists. loadItems adjusts mPage by update type, builds params with
 * getNewsParams and requests service.news with this object as callback. onEcho forwards to
 * handleNewsEcho with the type saved by the last loadItems, and onFailure steps mPage back after a
 * failed TYPE_MORE. toggleLike and share reuse APresenterFunHandler, which reports back on this
 * presenter's view.
 */
package com.telvivo.mzgs.presenter;

import android.os.Bundle;

import com.telvivo.mzgs.contract.AbsNewsContract;
import com.telvivo.mzgs.contract.AbsPaginationContract;
import com.telvivo.mzgs.data.model.News;
import com.telvivo.mzgs.net.AppEcho;
import com.telvivo.mzgs.net.AppExp;
import com.telvivo.mzgs.net.NetCallback;
import com.telvivo.mzgs.net.NetObserver;
import com.telvivo.mzgs.util.Apps;
import com.telvivo.mzgs.util.Datas;
import com.telvivo.mzgs.util.Preconditions;
import com.telvivo.mzgs.util.Rxs;

import java.util.List;
import java.util.Map;

/**
 * 资讯列表通用的逻辑处理
 */
public abstract class AbsNewsPresenter extends NetPresenter<AbsNewsContract.IView>
        implements AbsNewsContract.IPresenter<AbsNewsContract.IView>,
        NetCallback<News> {

    private static final String TAG = AbsNewsPresenter.class.getSimpleName();
    private int mPage = 1;
    private AbsPaginationContract.UpdateType mUpdateType;

    @Override
    public void start() {
    }

    @Override
    public void loadItems(AbsPaginationContract.UpdateType type, Map<String, String> extra) {
        mUpdateType = type;
        // TYPE_DEFAULT and TYPE_REFRESH restart at page 1 and TYPE_MORE moves to the next;
        // getNewsParams and handleNewsEcho both read the result.
        if (type == AbsPaginationContract.UpdateType.TYPE_DEFAULT ||
                type == AbsPaginationContract.UpdateType.TYPE_REFRESH) {
            mPage = 1;
        } else if (type == AbsPaginationContract.UpdateType.TYPE_MORE) {
            mPage++;
        }
        String params = getNewsParams(extra);
        pushTask(Rxs.applyBase(service.news(params))
                .subscribeWith(new NetObserver<>(this)));
    }

    public String getNewsParams(Map<String, String> extra) {
        // Unlike the comic and vote params, news params always carry the current user id from
        // Apps.
        String userid = Apps.getUserId();
        String isadv = "0";
        if (!Preconditions.isNullOrEmpty(extra)) {
            String isReco = extra.get("isReco");
            // Only isReco "0" yields isadv "1"; a missing isReco, or a null or empty extra, leaves
            // "0".
            if (isReco != null && isReco.equals("0")) {
                isadv = "1";
            } else {
                isadv = "0";
            }
        }
        return Datas.paramsJsonOf("userid", userid, "page", "" + mPage, "rows", "18", "isadv", isadv);

    }

    public void handleNewsEcho(AbsPaginationContract.UpdateType type, AppEcho<News> echo) {
        News newsList = echo.getData();
        List<News.Item> items = newsList.items;
        if (!Preconditions.isNullOrEmpty(items)) {
            view.showItems(type, items);
            int totalCount = newsList.totalcount;
            // With 18 rows a page, page 5 covers 90 items, so totalcount 85 ends paging and 100
            // does not. An empty page shows nothing and leaves paging open.
            boolean isEndOfPage = mPage * 18 >= totalCount;
            if (isEndOfPage) {
                view.onEndOfPage();
            }
        }
    }

    public AbsPaginationContract.UpdateType getUpdateType() {
        return mUpdateType;
    }

    @Override
    public void onPrepare() {

    }

    @Override
    public void onEcho(AppEcho<News> echo) {
        handleNewsEcho(mUpdateType, echo);
    }

    @Override
    public void onFailure(AppExp e) {
        // Undoing the increment makes the next TYPE_MORE request the same page again.
        if (mUpdateType == AbsPaginationContract.UpdateType.TYPE_MORE) mPage--;
    }

    @Override
    public void onPeace() {

    }

    @Override
    public void toggleLike(Bundle args) {
        APresenterFunHandler.toggleLike(this, view, args);
    }

    @Override
    public void share(Bundle args) {
        APresenterFunHandler.share(this, view, args);
    }
}
