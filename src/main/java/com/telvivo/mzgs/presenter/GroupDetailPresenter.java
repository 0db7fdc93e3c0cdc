/*
 * Shows the posts of one group and lets the user follow or unfollow the group, like or star posts,
 * and delete a post. Post loading and deletion go through an inner AbsGroupPostPresenter, whose
 * prepare, failure and peace hooks are redirected to this screen's preparation UI. Like and star
 * go through APresenterFunHandler. A single args map built in the constructor carries the user id
 * and the specified-type flag, and each loadItems adds the group id before passing the map on.
 */
package com.telvivo.mzgs.presenter;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.telvivo.mzgs.AppManager;
import com.telvivo.mzgs.contract.AbsPaginationContract;
import com.telvivo.mzgs.contract.GroupDetailContract;
import com.telvivo.mzgs.net.AppEcho;
import com.telvivo.mzgs.net.AppExp;
import com.telvivo.mzgs.net.NetCallback;
import com.telvivo.mzgs.net.NetObserver;
import com.telvivo.mzgs.util.App;
import com.telvivo.mzgs.util.Apps;
import com.telvivo.mzgs.util.Datas;
import com.telvivo.mzgs.util.Rxs;

import java.util.HashMap;
import java.util.Map;

public class GroupDetailPresenter extends NetPresenter<GroupDetailContract.IView>
        implements
        GroupDetailContract.IPresenter {

    /**
     * Shared by every loadItems call. The user id in it is captured once, when the presenter is
     * created, and is "0" if no one is logged in.
     */
    private Map<String, String> mArgs = new HashMap<>();

    private AbsGroupPostPresenter mPostPresenter = new AbsGroupPostPresenter() {
        @Override
        public void onPrepare() {
            // Only default loads show the preparation UI; refresh and load-more do not.
            if (getUpdateType() == AbsPaginationContract.UpdateType.TYPE_DEFAULT) {
                GroupDetailPresenter.this.view.showPrePrepareUi();
            }
        }

        @Override
        public void onFailure(AppExp e) {
            super.onFailure(e);
            GroupDetailPresenter.this.view.showPreFailureUi(e.msg());
        }

        @Override
        public void onPeace() {
            GroupDetailPresenter.this.view.clearPreUi();
        }
    };

    public GroupDetailPresenter() {
        addPresenterModule(mPostPresenter);
        String uId = "0";
        // Login is checked only here, so logging in later does not change the user id sent with
        // post requests.
        if (AppManager.hasLogin(App.get())) {
            uId = AppManager.getUserInfo(App.get()).userId;
        }
        mArgs.put("userId", uId);
        mArgs.put(AbsGroupPostPresenter.TYPE_KEY, AbsGroupPostPresenter.TYPE_SPECIFIED);
    }

    @Override
    public void start() {

    }

    @Override
    public void loadItems(AbsPaginationContract.UpdateType type, @NonNull Map<String, String> args) {
        // Overwrites the group id in the shared map on each call; the other entries stay as the
        // constructor set them.
        mArgs.put("iId", args.get("iId"));
        mPostPresenter.loadItems(type, mArgs);
    }

    @Override
    public void toggleFollow(String id, final boolean follow) {
        String params = Datas.paramsJsonOf("userid", Apps.getUserId(), "circleid", id, "type", "1");
        // The follow flag chooses between the follow and unfollow endpoints; both receive the same
        // parameters.
        String url = follow ? "http://admin.backend.example/comic/homePage/gzCircleOrShow" :
                "http://admin.backend.example/comic/homePage/qxgzCircleOrShow";
        pushTask(Rxs.applyBase(service.toggleFollow(url, params))
                .subscribeWith(new NetObserver<>(new NetCallback.SimpleNetCallback<Void>() {
                    @Override
                    public void onEcho(AppEcho<Void> echo) {
                        // On both success and failure, the view gets back the requested direction
                        // with a success flag; the failure message is not passed on.
                        view.toggleFollowResult(follow, true);
                    }

                    @Override
                    public void onFailure(AppExp e) {
                        view.toggleFollowResult(follow, false);
                    }
                })));
    }

    @Override
    public void toggleLike(Bundle args) {
        APresenterFunHandler.toggleLike(this, view, args);
    }

    @Override
    public void toggleStar(Bundle args) {
        APresenterFunHandler.toggleStar(this, view, args);
    }

    @Override
    public void delete(Bundle args) {
        // Post deletion runs through the post module, whereas like and star go through
        // APresenterFunHandler.
        mPostPresenter.delete(args);
    }
}
