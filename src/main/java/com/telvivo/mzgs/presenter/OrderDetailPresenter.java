/*
 * Binds OrderDetailContract's view to NetPresenter; start is empty, so nothing loads on start.
 */
package com.telvivo.mzgs.presenter;

import com.telvivo.mzgs.contract.OrderDetailContract;

public class OrderDetailPresenter extends NetPresenter<OrderDetailContract.IView>
        implements OrderDetailContract.IPresenter {
    @Override
    public void start() {

    }
}
