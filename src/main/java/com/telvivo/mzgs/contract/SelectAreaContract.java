/*
 * Empty view and presenter pair, typed to each other through BaseContract.
 */
package com.telvivo.mzgs.contract;

public interface SelectAreaContract {
    interface IView extends BaseContract.BaseIView<IPresenter>{

    }

    interface IPresenter extends BaseContract.BaseIPresenter<IView>{

    }
}
