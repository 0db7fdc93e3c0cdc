/*
 * Pairs a ranking view and presenter: load takes a Bundle, and the view's result callback receives
 * a list of Rank entries.
 */
package com.telvivo.mzgs.contract;

import android.os.Bundle;

import com.telvivo.mzgs.data.model.Rank;
import com.telvivo.mzgs.interfaze.PreIView;

import java.util.List;

public interface VoteRankContract {
    interface IView extends BaseContract.BaseIView<IPresenter>, PreIView {
        void result(List<Rank> ranks);
    }

    interface IPresenter extends BaseContract.BaseIPresenter<IView> {
        void load(Bundle bundle);
    }
}
