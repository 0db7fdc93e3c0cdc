/*
 * Loads the paginated vote list by delegating to an anonymous AbsVotesPresenter module, which the
 * constructor registers. The module's lifecycle callbacks drive this presenter's pre-load UI: a
 * placeholder on the default load, failure text on error, and clearing once the request settles.
 */
package com.telvivo.mzgs.presenter;

import com.telvivo.mzgs.contract.AbsPaginationContract;
import com.telvivo.mzgs.contract.VoteListContract;
import com.telvivo.mzgs.net.AppExp;
import com.telvivo.mzgs.util.Datas;

import java.util.Map;

/**
 * 投票
 *
 */
public class VoteListPresenter extends NetPresenter<VoteListContract.IView>
        implements VoteListContract.IPresenter {

    /**
     * Fixed query used for every load. loadItems ignores its own params argument and always passes
     * this map.
     */
    private Map<String, String> mParams = Datas.paramsOf("isReco", "0");
    private AbsVotesPresenter mVotesPresenter = new AbsVotesPresenter() {
        @Override
        public void onPrepare() {
            // Only TYPE_DEFAULT loads show the pre-load UI. Other update types skip it, so the
            // list already on screen is not covered.
            if (getUpdateType() == AbsPaginationContract.UpdateType.TYPE_DEFAULT) {
                VoteListPresenter.this.view.showPrePrepareUi();
            }
        }

        @Override
        public void onFailure(AppExp e) {
            super.onFailure(e);
            // After the base failure handling, the error message is shown in the pre-load area.
            VoteListPresenter.this.view.showPreFailureUi(e.msg());
        }

        @Override
        public void onPeace() {
            VoteListPresenter.this.view.clearPreUi();
        }
    };


    public VoteListPresenter() {
        addPresenterModule(mVotesPresenter);
    }


    @Override
    public void start() {
        loadItems(AbsPaginationContract.UpdateType.TYPE_DEFAULT, mParams);
    }

    @Override
    public void loadItems(AbsPaginationContract.UpdateType type, Map<String, String> params) {
        mVotesPresenter.loadItems(type, mParams);
    }
}
