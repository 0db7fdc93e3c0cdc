/*
 * Both interfaces only inherit BaseContract's bind, unbind, start and stop methods.
 */
package com.telvivo.mzgs.contract;

/**
 * 文件：ChangePortraitContract
 */
public interface ChangePortraitContract {

    interface IPresenter extends BaseContract.BaseIPresenter<IView> {
    }

    interface IView extends BaseContract.BaseIView<IPresenter> {
    }
}
