/*
 * Generic base for Votes.Item lists that adds pagination to the bound pair, with type parameters
 * linking each concrete presenter to its matching view.
 */
package com.telvivo.mzgs.contract;

import com.telvivo.mzgs.data.model.Votes;

/**
 * 文件：AbsVotesContract
 * 描述：专刊
 */
public interface AbsVotesContract {

    interface IPresenter<V extends AbsVotesContract.IView> extends BaseContract.BaseIPresenter<V>, AbsPaginationContract.IPresenter {
    }

    interface IView<P extends AbsVotesContract.IPresenter> extends BaseContract.BaseIView<P>, AbsPaginationContract.IView<Votes.Item> {
    }
}
