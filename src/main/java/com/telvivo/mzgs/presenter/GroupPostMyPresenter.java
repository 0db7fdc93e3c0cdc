/*
 * Lists the current user's own group posts by passing the work to an embedded
 * AbsGroupPostPresenter registered as a module in the constructor. The module's preparing, failure
 * and peace hooks are overridden to drive this presenter's view instead. loadItems adds the user
 * id and the "my" type to the caller's map before handing it to the module, while like and star go
 * through APresenterFunHandler and delete goes to the module. start does nothing, so the view must
 * call loadItems to load anything.
 */
package com.telvivo.mzgs.presenter;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.telvivo.mzgs.AppManager;
import com.telvivo.mzgs.contract.AbsPaginationContract;
import com.telvivo.mzgs.contract.GroupPostMyContract;
import com.telvivo.mzgs.data.model.UserInfo;
import com.telvivo.mzgs.net.AppExp;
import com.telvivo.mzgs.util.App;

import java.util.Map;

public class GroupPostMyPresenter extends NetPresenter<GroupPostMyContract.IView> implements GroupPostMyContract.IPresenter {

    /**
     * The module's preparing UI is shown only for default loads; failures show the error message,
     * and onPeace clears the preparing UI on this presenter's view.
     */
    private AbsGroupPostPresenter mPostPresenter = new AbsGroupPostPresenter() {


        @Override
        public void onPrepare() {
            if (getUpdateType() == AbsPaginationContract.UpdateType.TYPE_DEFAULT) {
                GroupPostMyPresenter.this.view.showPrePrepareUi();
            }
        }

        @Override
        public void onFailure(AppExp e) {
            super.onFailure(e);
            GroupPostMyPresenter.this.view.showPreFailureUi(e.msg());
        }

        @Override
        public void onPeace() {
            GroupPostMyPresenter.this.view.clearPreUi();
        }
    };

    public GroupPostMyPresenter() {
        addPresenterModule(mPostPresenter);
    }

    @Override
    public void start() {

    }

    @Override
    public void loadItems(AbsPaginationContract.UpdateType type, @Nullable Map<String, String> args) {
        UserInfo userInfo = AppManager.getUserInfo(App.get());
        String uId = userInfo.userId;
        // Keys are written into the caller's map, so args must be a non-null, mutable map, and the
        // caller sees these added entries afterwards.
        args.put("userId", uId);
        args.put(AbsGroupPostPresenter.TYPE_KEY, AbsGroupPostPresenter.TYPE_MY);
        mPostPresenter.loadItems(type, args);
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
        mPostPresenter.delete(args);
    }
}
