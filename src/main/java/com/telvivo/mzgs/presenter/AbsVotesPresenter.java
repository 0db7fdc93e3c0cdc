/*
 * Base presenter for paged vote lists, with the same page bookkeeping as the comic and news
 * presenters, requesting service.queryVoteListPage with this object as callback. Unlike them,
 * handleVotesEcho still calls showItems and onEndOfPage when the item list is null or empty. Vote
 * params carry no user id, only page, the fixed 18 rows and isadv.
 */
package com.telvivo.mzgs.presenter;

import com.telvivo.mzgs.contract.AbsPaginationContract;
import com.telvivo.mzgs.contract.AbsVotesContract;
import com.telvivo.mzgs.data.model.Votes;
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
 * 投票列表通用的逻辑处理
 */
public abstract class AbsVotesPresenter extends NetPresenter<AbsVotesContract.IView>
        implements AbsVotesContract.IPresenter<AbsVotesContract.IView>,
        NetCallback<Votes> {

    private static final String TAG = AbsVotesPresenter.class.getSimpleName();
    private int mPage = 1;
    private AbsPaginationContract.UpdateType mUpdateType;

    @Override
    public void start() {
    }

    @Override
    public void loadItems(AbsPaginationContract.UpdateType type, Map<String, String> extra) {
        mUpdateType = type;
        // TYPE_DEFAULT and TYPE_REFRESH restart at page 1 and TYPE_MORE advances, before
        // getVotesParams reads mPage.
        if (type == AbsPaginationContract.UpdateType.TYPE_DEFAULT ||
                type == AbsPaginationContract.UpdateType.TYPE_REFRESH) {
            mPage = 1;
        } else if (type == AbsPaginationContract.UpdateType.TYPE_MORE) {
            mPage++;
        }
        String params = getVotesParams(extra);
        pushTask(Rxs.applyBase(service.queryVoteListPage(params))
                .subscribeWith(new NetObserver<>(this)));
    }

    public String getVotesParams(Map<String, String> extra) {
        String isadv = "0";
        if (!Preconditions.isNullOrEmpty(extra)) {
            String isReco = extra.get("isReco");
            // Precondition: a non-empty extra must contain isReco, since equals is called on it
            // directly; only "0" gives isadv "1".
            if (isReco.equals("0")) {
                isadv = "1";
            } else {
                isadv = "0";
            }
        }
        return Datas.paramsJsonOf("page", "" + mPage, "rows", "18", "isadv", isadv);
    }


    public void handleVotesEcho(AbsPaginationContract.UpdateType type, AppEcho<Votes> echo) {
        Votes votesList = echo.getData();
        List<Votes.Item> items = votesList.items;
        if (!Preconditions.isNullOrEmpty(items)) {
            view.showItems(type, items);
            int totalCount = votesList.totalcount;
            // For example, page 4 gives 72, which is >= a totalcount of 70, so paging ends. An
            // empty page empties a refreshed list and ends paging.
            boolean isEndOfPage = mPage * 18 >= totalCount;
            if (isEndOfPage) {
                view.onEndOfPage();
            }
        } else {
            // showItems receives items unchanged, null included, so the view must accept a null
            // list here.
            view.showItems(type, items);
            view.onEndOfPage();
        }
    }

    public AbsPaginationContract.UpdateType getUpdateType() {
        return mUpdateType;
    }

    @Override
    public void onPrepare() {

    }

    @Override
    public void onEcho(AppEcho<Votes> echo) {
        // Uses the update type stored by the most recent loadItems, not one tied to this
        // particular response.
        handleVotesEcho(mUpdateType, echo);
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
