/*
 * Binds a ChangeNameContract view to NetPresenter; start is empty and nothing else is added.
 */
package com.telvivo.mzgs.presenter;

import com.telvivo.mzgs.contract.ChangeNameContract;

/**
 * 更改昵称的逻辑
 */
public class ChangeNamePresenter extends NetPresenter<ChangeNameContract.IView>
        implements ChangeNameContract.IPresenter {
    @Override
    public void start() {

    }
}
