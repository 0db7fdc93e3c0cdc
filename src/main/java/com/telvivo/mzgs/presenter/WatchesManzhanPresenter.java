/*
 * Binds WatchesManzhanContract's view to NetPresenter. start is empty, so this class issues no
 * requests of its own.
 */
package com.telvivo.mzgs.presenter;

import com.telvivo.mzgs.contract.WatchesManzhanContract;

public class WatchesManzhanPresenter extends NetPresenter<WatchesManzhanContract.IView>
        implements WatchesManzhanContract.IPresenter {
    @Override
    public void start() {

    }
}
