/*
 * Delegates news paging, liking and sharing to an AbsNewsPresenter module registered in the
 * constructor, adapting its progress and error callbacks to this view's pre-UI methods. The
 * module's onPrepare shows the prepare UI only for the default load, onFailure shows the error
 * message, and onPeace clears the pre UI. start loads nothing, so the view must call loadItems.
 */
package com.telvivo.mzgs.presenter;

import android.os.Bundle;

import com.telvivo.mzgs.contract.AbsPaginationContract;
import com.telvivo.mzgs.contract.NewsAllContract;
import com.telvivo.mzgs.net.AppExp;
import com.telvivo.mzgs.util.Datas;

import java.util.Map;

public class NewsPresenter extends NetPresenter<NewsAllContract.IView> implements NewsAllContract.IPresenter {

    private AbsNewsPresenter mNewsPresenter = new AbsNewsPresenter() {
        @Override public void onPrepare() {
            if (getUpdateType() == AbsPaginationContract.UpdateType.TYPE_DEFAULT) {
                NewsPresenter.this.view.showPrePrepareUi();
            }
        }
        @Override public void onFailure(AppExp e) {
            super.onFailure(e);
            NewsPresenter.this.view.showPreFailureUi(e.msg());
        }
        @Override public void onPeace() {
            NewsPresenter.this.view.clearPreUi();
        }
    };
    private Map<String, String> mParams = Datas.paramsOf("isReco", "0");

    public NewsPresenter() {
        // Done in the constructor so the module is registered before loadItems, toggleLike or
        // share can reach it.
        addPresenterModule(mNewsPresenter);
    }

    @Override
    public void start() {
    }

    @Override
    public void loadItems(AbsPaginationContract.UpdateType type, Map<String, String> params) {
        mNewsPresenter.loadItems(type, params);
    }

    @Override
    public void toggleLike(Bundle args) {
        mNewsPresenter.toggleLike(args);
    }

    @Override
    public void share(Bundle args) {
        mNewsPresenter.share(args);
    }
}
