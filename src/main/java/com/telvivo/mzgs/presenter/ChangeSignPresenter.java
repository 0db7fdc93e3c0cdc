/*
 * Binds a ChangeSignContract view to NetPresenter; start is empty and nothing else is added.
 */
package com.telvivo.mzgs.presenter;

import com.telvivo.mzgs.contract.ChangeSignContract;

/**
 * 修改签名的逻辑
 */
public class ChangeSignPresenter extends NetPresenter<ChangeSignContract.IView>
        implements ChangeSignContract.IPresenter {
    @Override
    public void start() {

    }
}
