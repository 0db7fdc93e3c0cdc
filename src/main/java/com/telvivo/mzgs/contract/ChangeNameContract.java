/*
 * The presenter and view here declare no methods beyond those BaseContract already defines.
 */
package com.telvivo.mzgs.contract;

/**
 * 文件：ChangeNameContract
 * 描述：修改名字
 */
public interface ChangeNameContract {

    interface IPresenter extends BaseContract.BaseIPresenter<IView> {
    }

    interface IView extends BaseContract.BaseIView<IPresenter> {
    }
}
