/*
 * Both interfaces only inherit the BaseContract binding and lifecycle methods.
 */
package com.telvivo.mzgs.contract;

/**
 * 文件：GroupPostDetailContract
 */
public interface GroupPostDetailContract {

    interface IPresenter extends BaseContract.BaseIPresenter<IView> {
    }

    interface IView extends BaseContract.BaseIView<IPresenter> {
    }
}
