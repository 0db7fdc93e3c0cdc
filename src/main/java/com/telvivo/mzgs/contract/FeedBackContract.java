/*
 * The presenter and view declare nothing beyond BaseContract's methods.
 */
package com.telvivo.mzgs.contract;

/**
 * 文件：FeedBackContract
 * 描述：意见反馈
 */
public interface FeedBackContract {

    interface IPresenter extends BaseContract.BaseIPresenter<IView> {
    }

    interface IView extends BaseContract.BaseIView<IPresenter> {
    }
}
