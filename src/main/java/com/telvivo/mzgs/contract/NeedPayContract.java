/*
 * The presenter and view declare only what BaseContract defines.
 */
package com.telvivo.mzgs.contract;

/**
 * 文件：NeedPayContract
 */
public interface NeedPayContract {

    interface IPresenter extends BaseContract.BaseIPresenter<IView> {
    }

    interface IView extends BaseContract.BaseIView<IPresenter> {
    }
}
