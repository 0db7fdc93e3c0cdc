/*
 * Both interfaces add nothing to BaseContract's binding and lifecycle methods.
 */
package com.telvivo.mzgs.contract;

/**
 * 文件：ComicInactPostContract
 */
public interface ComicInactPostContract {

    interface IPresenter extends BaseContract.BaseIPresenter<IView> {
    }

    interface IView extends BaseContract.BaseIView<IPresenter> {
    }
}
