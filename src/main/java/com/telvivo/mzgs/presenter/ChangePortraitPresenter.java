/*
 * Binds a ChangePortraitContract view to NetPresenter and adds no logic; start does nothing.
 */
package com.telvivo.mzgs.presenter;

import com.telvivo.mzgs.contract.ChangePortraitContract;

/**
 *  更改头像的逻辑
 */
public class ChangePortraitPresenter extends NetPresenter<ChangePortraitContract.IView>
        implements ChangePortraitContract.IPresenter {
    @Override
    public void start() {

    }
}
