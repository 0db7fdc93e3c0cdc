/*
 * Binds a ChangeBirthdayContract view to NetPresenter and adds no logic; start does nothing.
 */
package com.telvivo.mzgs.presenter;

import com.telvivo.mzgs.contract.ChangeBirthdayContract;

/**
 * 更改生日的逻辑
 */
public class ChangeBirthdayPresenter extends NetPresenter<ChangeBirthdayContract.IView>
        implements ChangeBirthdayContract.IPresenter {
    @Override
    public void start() {

    }
}
