/*
 * Both presenter and view rely only on the BaseContract methods.
 */
package com.telvivo.mzgs.contract;

/**
 * 文件：MapLocationContract
 */
public interface MapLocationContract {

    interface IPresenter extends BaseContract.BaseIPresenter<IView> {
    }

    interface IView extends BaseContract.BaseIView<IPresenter> {
    }
}
