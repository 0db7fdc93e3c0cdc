/*
 * Concrete AbsGroupPostContract pair that adds nothing except PreIView on the view.
 */
package com.telvivo.mzgs.contract;

import com.telvivo.mzgs.interfaze.PreIView;

/**
 * 文件：GroupPostContract
 */
public interface GroupPostContract {

    interface IPresenter extends AbsGroupPostContract.IPresenter<IView> {
    }

    interface IView extends AbsGroupPostContract.IView<IPresenter>, PreIView {
    }
}
