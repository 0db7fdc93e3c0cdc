/*
 * Binds MyCollectionContract's view to NetPresenter; start is empty, so nothing loads on start.
 */
package com.telvivo.mzgs.presenter;

import com.telvivo.mzgs.contract.MyCollectionContract;

public class MyCollectionPresenter extends NetPresenter<MyCollectionContract.IView>
        implements MyCollectionContract.IPresenter {

    @Override
    public void start() {

    }
}
