/*
 * Base presenter for paged group post lists, with the same page bookkeeping as the other list
 * presenters but two endpoints chosen by the type entry in extra. loadItems sets mPage from the
 * update type, builds params, and calls service.myGroupPost for TYPE_MY or service.groupPost for
 * TYPE_SPECIFIED. handleEcho attaches the first returned group to the post list before showing it,
 * and delete hands off to APresenterFunHandler.deletePost.
 */
package com.telvivo.mzgs.presenter;

import android.os.Bundle;

import com.telvivo.mzgs.contract.AbsGroupPostContract;
import com.telvivo.mzgs.contract.AbsPaginationContract;
import com.telvivo.mzgs.data.model.Group;
import com.telvivo.mzgs.data.model.Post;
import com.telvivo.mzgs.net.AppEcho;
import com.telvivo.mzgs.net.AppExp;
import com.telvivo.mzgs.net.NetCallback;
import com.telvivo.mzgs.net.NetObserver;
import com.telvivo.mzgs.util.Datas;
import com.telvivo.mzgs.util.Logger;
import com.telvivo.mzgs.util.Preconditions;
import com.telvivo.mzgs.util.Rxs;
import com.github.evderel.baserecyclerview.util.Predications;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 圈子动态列表通用的逻辑处理
 */
public abstract class AbsGroupPostPresenter extends NetPresenter<AbsGroupPostContract.IView>
        implements AbsGroupPostContract.IPresenter<AbsGroupPostContract.IView>,
        NetCallback<Post> {
    private static final String TAG = AbsGroupPostPresenter.class.getSimpleName();
    private int mPage = 1;
    private AbsPaginationContract.UpdateType mUpdateType;
    /**
     * Key and values callers put in extra to pick the endpoint in loadItems.
     */
    public static final String TYPE_KEY = "type";
    public static final String TYPE_SPECIFIED = "specified";
    public static final String TYPE_MY = "my";

    @Override
    public void start() {

    }

    @Override
    public void loadItems(AbsPaginationContract.UpdateType type, Map<String, String> extra) {
        mUpdateType = type;
        if (type == AbsPaginationContract.UpdateType.TYPE_DEFAULT ||
                type == AbsPaginationContract.UpdateType.TYPE_REFRESH) {
            mPage = 1;
        } else if (type == AbsPaginationContract.UpdateType.TYPE_MORE) {
            mPage++;
        }
        String params = getParams(extra);
        // Precondition: extra is non-null and holds a TYPE_KEY entry, since the lookup and equals
        // run on it directly.
        String typeApi = extra.get(TYPE_KEY);
        // A type value matching neither branch sends no request, while mPage keeps any change made
        // above.
        if (typeApi.equals(TYPE_MY)) {
            pushTask(Rxs.applyBase(service.myGroupPost(params))
                    .subscribeWith(new NetObserver<>(this)));
        } else if (typeApi.equals(TYPE_SPECIFIED)) {
            pushTask(Rxs.applyBase(service.groupPost(params))
                    .subscribeWith(new NetObserver<>(this)));
        }
    }

    public String getParams(Map<String, String> extra) {
        String userid = "";
        String groupId = "";
        String isadv = "0";
        if (!Preconditions.isNullOrEmpty(extra)) {
            // userId and iId from extra become userid and circleid; a missing key gives null in
            // place of the empty default.
            userid = extra.get("userId");
            groupId = extra.get("iId");
            String isReco = extra.get("isReco");
            // Only isReco "0" gives isadv "1"; any other value or a missing key gives "0".
            if (isReco != null && isReco.equals("0")) {
                isadv = "1";
            } else {
                isadv = "0";
            }
        }
        return Datas.paramsJsonOf("page", "" + mPage, "rows", "18",
                "userid", userid, "circleid", groupId, "isadv", isadv);
    }

    public void handleEcho(AbsPaginationContract.UpdateType type, AppEcho<Post> echo) {
        Post postList = echo.getData();
        Logger.e(TAG, "handleEcho");
        List<Post.Item> items = postList.items;
        List<Group.Item> groupInfo = echo.getData().groups;
        // 有圈子信息时，把它放到第一条动态上；没有动态时补一条只作头部的数据
        if (!Predications.isNullOrEmpty(groupInfo) && Preconditions.isNullOrEmpty(items)) {
            Post.Item item = new Post.Item();
            item.isHedaer = true;
            item.groupInfo = groupInfo.get(0);
            // items is null when the response carries no list, so a new list is created before the
            // header item is added.
            if (items == null) {
                items = new ArrayList<>();
            }
            Logger.e(TAG, "addd header data");
            items.add(item);
        } else if (!Predications.isNullOrEmpty(groupInfo) && !Preconditions.isNullOrEmpty(items)) {
            // Only the first group is used, set on the first post; any later groups are ignored.
            items.get(0).groupInfo = groupInfo.get(0);
            Logger.e(TAG, "handleEcho2222222222222222222");
        }
        // After the header step, items is non-empty whenever groupInfo was, so a group with no
        // posts still reaches showItems.
        if (!Preconditions.isNullOrEmpty(items)) {
            view.showItems(type, items);
            int totalCount = postList.totalcount;
            // With 18 rows a page, page 2 against totalcount 36 gives 36 >= 36 and ends paging.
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
    public void onEcho(AppEcho<Post> echo) {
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

    @Override
    public void delete(Bundle args) {
        // Passes this presenter so the delete request goes to its pushTask, and deleteResult is
        // called on this presenter's view.
        APresenterFunHandler.deletePost(this, view, args);
    }
}
