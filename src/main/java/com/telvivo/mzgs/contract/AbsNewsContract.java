/*
 * Generic base for news lists that adds News.Item pagination and the like and share mixins to the
 * bound pair; HomeContract, DiscoveryContract and NewsAllContract extend it with their own types.
 */
package com.telvivo.mzgs.contract;

import com.telvivo.mzgs.data.model.News;

/**
 * 文件：AbsNewsContract
 * 描述：新闻
 */
public interface AbsNewsContract {

    interface IPresenter<V extends AbsNewsContract.IView> extends BaseContract.BaseIPresenter<V>, AbsPaginationContract.IPresenter, AbsLikeContract.IPresenter, AbsShareContract.IPresenter {
    }

    interface IView<P extends AbsNewsContract.IPresenter> extends BaseContract.BaseIView<P>, AbsPaginationContract.IView<News.Item>, AbsLikeContract.IView, AbsShareContract.IView {
    }
}
