/*
 * Shows a paged comic list by forwarding loadItems to an AbsComicPresenter module, registered in
 * the constructor. The module's callbacks are redirected to this view's preparing, failure and
 * cleared states. start loads nothing.
 */
package com.telvivo.mzgs.presenter;

import com.telvivo.mzgs.contract.AbsPaginationContract;
import com.telvivo.mzgs.contract.ComicContract;
import com.telvivo.mzgs.net.AppExp;

import java.util.Map;

public class ComicPresenter extends NetPresenter<ComicContract.IView> implements ComicContract.IPresenter{
    public static final String TAG=ComicPresenter.class.getSimpleName();
    @SuppressWarnings("FieldCanBeLocal")
    private AbsComicPresenter mComicPresenter;

    public ComicPresenter() {
        // The preparing UI appears only for a default load. Failures show the error message after
        // the module's own handling, and onPeace clears the preparing UI.
        mComicPresenter=new AbsComicPresenter(){

            @Override
            public void onPrepare() {
                if (getUpdateType() == AbsPaginationContract.UpdateType.TYPE_DEFAULT) {
                    ComicPresenter.this.view.showPrePrepareUi();
                }
            }

            @Override
            public void onFailure(AppExp e) {
                super.onFailure(e);
                ComicPresenter.this.view.showPreFailureUi(e.msg());
            }

            @Override
            public void onPeace() {
                ComicPresenter.this.view.clearPreUi();
            }
        };
        addPresenterModule(mComicPresenter);
    }

    @Override
    public void start() {
    }

    @Override
    public void loadItems(AbsPaginationContract.UpdateType type, Map<String, String> args) {
        mComicPresenter.loadItems(type,args);
    }
}
