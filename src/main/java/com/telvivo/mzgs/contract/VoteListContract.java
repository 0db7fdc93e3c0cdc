/*
 * Reuses the AbsVotesContract view and presenter, adding only PreIView to the view.
 */
package com.telvivo.mzgs.contract;

import com.telvivo.mzgs.interfaze.PreIView;

public interface VoteListContract {
    interface IView extends AbsVotesContract.IView<IPresenter>, PreIView{

    }

    interface IPresenter extends AbsVotesContract.IPresenter<IView>{

    }
}
