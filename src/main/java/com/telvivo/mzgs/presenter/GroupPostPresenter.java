/*
 * Lists the group posts of one item through an embedded AbsGroupPostPresenter module, whose
 * preparing, failure and peace hooks drive this presenter's view. The constructor fills mArgs once
 * with the user id (only when logged in) and the "specified" type. Each loadItems call copies only
 * "iId" from the caller into mArgs and passes mArgs on, so the other keys persist across loads.
 */
package com.telvivo.mzgs.presenter;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.telvivo.mzgs.AppManager;
import com.telvivo.mzgs.contract.AbsPaginationContract;
import com.telvivo.mzgs.contract.GroupPostContract;
import com.telvivo.mzgs.data.model.UserInfo;
import com.telvivo.mzgs.net.AppExp;
import com.telvivo.mzgs.util.App;

import java.util.HashMap;
import java.util.Map;

public class GroupPostPresenter extends NetPresenter<GroupPostContract.IView> implements GroupPostContract.IPresenter {

    /**
     * Request arguments reused by every load; the user id is captured only in the constructor, so
     * a login that happens later is not reflected here.
     */
    private Map<String, String> mArgs = new HashMap<>();

    private AbsGroupPostPresenter mPostPresenter = new AbsGroupPostPresenter() {

        @Override
        public void onPrepare() {
            if (getUpdateType() == AbsPaginationContract.UpdateType.TYPE_DEFAULT) {
                GroupPostPresenter.this.view.showPrePrepareUi();
            }
        }

        @Override
        public void onFailure(AppExp e) {
            super.onFailure(e);
            GroupPostPresenter.this.view.showPreFailureUi(e.msg());
        }

        @Override
        public void onPeace() {
            GroupPostPresenter.this.view.clearPreUi();
        }
    };

    public GroupPostPresenter() {
        addPresenterModule(mPostPresenter);
        if(AppManager.hasLogin(App.get())) {
            UserInfo userInfo = AppManager.getUserInfo(App.get());
            String uId = userInfo.userId;
            mArgs.put("userId", uId);
        }
        mArgs.put(AbsGroupPostPresenter.TYPE_KEY, AbsGroupPostPresenter.TYPE_SPECIFIED);
    }

    @Override
    public void start() {

    }

    @Override
    public void loadItems(AbsPaginationContract.UpdateType type, @NonNull Map<String, String> args) {
        // Only "iId" is taken from the caller's map, which must be non-null; if the key is
        // missing, a null value is stored and sent on.
        mArgs.put("iId", args.get("iId"));
        mPostPresenter.loadItems(type, mArgs);
    }

    @Override
    public void delete(Bundle args) {

    }
}
