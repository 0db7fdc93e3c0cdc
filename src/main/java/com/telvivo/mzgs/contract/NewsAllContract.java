/*
 * Concrete AbsNewsContract pair that adds only PreIView to the view, with no banner step, unlike
 * HomeContract.
 */
package com.telvivo.mzgs.contract;

import com.telvivo.mzgs.interfaze.PreIView;

/**
 * 文件：NewsAllContract
 */
public interface NewsAllContract {

    interface IPresenter extends AbsNewsContract.IPresenter<IView> {
    }

    interface IView extends AbsNewsContract.IView<IPresenter>, PreIView {
    }
}
