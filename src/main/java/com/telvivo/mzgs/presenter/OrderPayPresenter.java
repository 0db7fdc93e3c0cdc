/*
 * Binds OrderPayContract's view to NetPresenter; start is empty, so nothing loads on start.
 */
package com.telvivo.mzgs.presenter;

import com.telvivo.mzgs.contract.OrderPayContract;

public class OrderPayPresenter extends NetPresenter<OrderPayContract.IView> implements OrderPayContract.IPresenter {
    @Override
    public void start() {

    }
}
