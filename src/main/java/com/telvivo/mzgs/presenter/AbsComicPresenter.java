/*
 * Base presenter for paged comic lists. loadItems sets mPage from the update type, builds params
 * with getParams and requests service.comics with this object as the NetCallback. onEcho forwards
 * to handleEcho using the update type saved by the last loadItems, and onFailure takes back a page
 * increment made for TYPE_MORE. mPage and mUpdateType are shared between the request and its
 * callback, so a new loadItems before a response arrives changes what that response is judged
 * against.
 */
package com.telvivo.mzgs.presenter;

import com.telvivo.mzgs.contract.AbsComicContract;
import com.telvivo.mzgs.contract.AbsPaginationContract;
import com.telvivo.mzgs.data.model.Comic;
import com.telvivo.mzgs.net.AppEcho;
import com.telvivo.mzgs.net.AppExp;
import com.telvivo.mzgs.net.NetCallback;
import com.telvivo.mzgs.net.NetObserver;
import com.telvivo.mzgs.util.Datas;
import com.telvivo.mzgs.util.Preconditions;
import com.telvivo.mzgs.util.Rxs;

import java.util.List;
import java.util.Map;

/**
 * 漫画通用的逻辑处理
 */
public abstract class AbsComicPresenter extends NetPresenter<AbsComicContract.IView>
        implements AbsComicContract.IPresenter<AbsComicContract.IView>,
        NetCallback<Comic> {

    private static final String TAG = AbsComicPresenter.class.getSimpleName();
    /**
     * Current page, starting at 1; TYPE_DEFAULT and TYPE_REFRESH reset it, TYPE_MORE increments
     * it, and a failed TYPE_MORE decrements it.
     */
    private int mPage = 1;
    private AbsPaginationContract.UpdateType mUpdateType;

    @Override
    public void start() {
    }

    @Override
    public void loadItems(AbsPaginationContract.UpdateType type, Map<String, String> extra) {
        mUpdateType = type;
        // An update type other than these three leaves mPage unchanged and requests the current
        // page again.
        if (type == AbsPaginationContract.UpdateType.TYPE_DEFAULT ||
                type == AbsPaginationContract.UpdateType.TYPE_REFRESH) {
            mPage = 1;
        } else if (type == AbsPaginationContract.UpdateType.TYPE_MORE) {
            mPage++;
        }
        String params = getParams(extra);
        pushTask(Rxs.applyBase(service.comics(params))
                .subscribeWith(new NetObserver<>(this)));
    }

    public String getParams(Map<String, String> extra) {
        // Defaults kept when Preconditions.isNullOrEmpty reports extra as null or empty.
        String isadv = "0";
        String othershow = "";
        if (!Preconditions.isNullOrEmpty(extra)) {
            String isReco = extra.get("isReco");
            // isReco "0" maps to isadv "1", and any other value, or none, maps to "0".
            if ("0".equals(isReco)) {
                isadv = "1";
            } else {
                isadv = "0";
            }
            // othershow takes extra's isHis value, which is null when that key is absent,
            // replacing the empty default.
            othershow = extra.get("isHis");

        }
        // Page size is fixed at 18 rows, the same figure handleEcho multiplies mPage by.
        return Datas.paramsJsonOf("page", "" + mPage, "isadv", isadv, "othershow",
                othershow, "rows", "18");
    }

    public void handleEcho(AbsPaginationContract.UpdateType type, AppEcho<Comic> echo) {

        Comic comicList = echo.getData();
        List<Comic.Item> items = comicList.items;
        if (!Preconditions.isNullOrEmpty(items)) {
            view.showItems(type, items);
            int totalCount = comicList.totalcount;
            // For example, page 3 covers up to 54 items; with totalcount 50 that reaches the end
            // and onEndOfPage fires. A null or empty items list shows nothing and never signals
            // the end.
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
    public void onEcho(AppEcho<Comic> echo) {
        handleEcho(mUpdateType, echo);
    }

    @Override
    public void onFailure(AppExp e) {
        // Undoing the increment makes the next TYPE_MORE request the same page again.
        if (mUpdateType == AbsPaginationContract.UpdateType.TYPE_MORE) mPage--;
    }

    @Override
    public void onPeace() {

    }

}
