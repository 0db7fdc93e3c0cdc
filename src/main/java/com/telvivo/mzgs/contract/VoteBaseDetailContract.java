/*
 * Pairs a vote-item detail view with its presenter: loadDetail and vote take Bundles, and the view
 * receives a VoteItemDetail and a Bundle of vote results. getDetail returns a VoteItemDetail
 * directly.
 */
package com.telvivo.mzgs.contract;

import android.os.Bundle;

import com.telvivo.mzgs.data.model.VoteItemDetail;
import com.telvivo.mzgs.interfaze.PostIView;
import com.telvivo.mzgs.interfaze.PreIView;

public interface VoteBaseDetailContract {
    interface IView extends BaseContract.BaseIView<IPresenter>, PreIView, PostIView {
        void showDetail(VoteItemDetail detail);

        void showVoteResult(Bundle bundle);
    }

    interface IPresenter extends BaseContract.BaseIPresenter<IView> {
        void loadDetail(Bundle bundle);

        void vote(Bundle bundle);

        VoteItemDetail getDetail();
    }
}
