/*
 * Binds NeedPayContract's view to NetPresenter; start is empty, so nothing is requested on start.
 */
package com.telvivo.mzgs.presenter;

import com.telvivo.mzgs.contract.NeedPayContract;

public class NeedPayPresenter extends NetPresenter<NeedPayContract.IView> implements NeedPayContract.IPresenter {
    @Override
    public void start() {

    }
}
