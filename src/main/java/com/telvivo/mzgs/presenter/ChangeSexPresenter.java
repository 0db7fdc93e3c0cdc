/*
 * Binds a ChangeSexContract view to NetPresenter; start is empty and nothing else is added.
 */
package com.telvivo.mzgs.presenter;

import com.telvivo.mzgs.contract.ChangeSexContract;

/**
 * 更改性别的逻辑
 */
public class ChangeSexPresenter extends NetPresenter<ChangeSexContract.IView>
        implements ChangeSexContract.IPresenter {
    @Override
    public void start() {

    }
}
