/*
 * Pairs a presenter that takes a share request as a Bundle with a view that gets the share result
 * back as a Bundle.
 */
package com.telvivo.mzgs.contract;

import android.os.Bundle;

/**
 * 文件：AShareContract
 */
public interface AShareContract {
    interface IPresenter extends BaseContract.BaseIPresenter<AShareContract.IView> {

        void share(Bundle data);
    }

    interface IView extends BaseContract.BaseIView<AShareContract.IPresenter> {

        void shareResult(Bundle data);
    }
}
