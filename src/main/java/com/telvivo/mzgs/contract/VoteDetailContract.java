/*
 * Follows the same shape as the vote-item detail contract but over VoteDetail, and the presenter
 * has no getDetail accessor; loadDetail and vote take Bundles.
 */
package com.telvivo.mzgs.contract;

import android.os.Bundle;

import com.telvivo.mzgs.data.model.VoteDetail;
import com.telvivo.mzgs.interfaze.PostIView;
import com.telvivo.mzgs.interfaze.PreIView;

public interface VoteDetailContract {
    interface IView extends BaseContract.BaseIView<IPresenter>, PreIView, PostIView {
        void showDetail(VoteDetail detail);

        void showVoteResult(Bundle bundle);
    }

    interface IPresenter extends BaseContract.BaseIPresenter<IView> {
        void loadDetail(Bundle bundle);

        void vote(Bundle bundle);
    }
}
