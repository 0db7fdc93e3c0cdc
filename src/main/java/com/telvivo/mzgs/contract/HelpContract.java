/*
 * The presenter and view add no methods beyond those in BaseContract.
 */
package com.telvivo.mzgs.contract;

/**
 * 文件：HelpContract
 */
public interface HelpContract {

    interface IPresenter extends BaseContract.BaseIPresenter<HelpContract.IView> {
    }


    interface IView extends BaseContract.BaseIView<HelpContract.IPresenter> {
    }
}
