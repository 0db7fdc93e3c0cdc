/*
 * Binds WatchesCircleContract's view to NetPresenter. start is empty, so this class issues no
 * requests of its own.
 */
package com.telvivo.mzgs.presenter;

import com.telvivo.mzgs.contract.WatchesCircleContract;

public class WatchesCirclePresenter extends NetPresenter<WatchesCircleContract.IView>
        implements WatchesCircleContract.IPresenter {

    @Override
    public void start() {

    }

}
