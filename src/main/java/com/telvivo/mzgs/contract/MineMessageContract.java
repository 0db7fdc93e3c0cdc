/*
 * getMsgCount requests the message counts, and the view, which also implements PreIView, receives
 * them as one Msg through showMsgCount.
 */
package com.telvivo.mzgs.contract;

import com.telvivo.mzgs.data.model.Msg;
import com.telvivo.mzgs.interfaze.PreIView;

/**
 * 文件：MineMessageContract
 */
public interface MineMessageContract {

    interface IPresenter extends BaseContract.BaseIPresenter<IView> {

        void getMsgCount();
    }

    interface IView extends BaseContract.BaseIView<IPresenter>, PreIView {

        void showMsgCount(Msg msg);
    }
}
