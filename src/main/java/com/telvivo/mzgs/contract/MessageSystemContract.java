/*
 * Paged MsgSys.Item list like MessageCommentContract but with only update and clear; each request
 * and its result travel as Bundles.
 */
package com.telvivo.mzgs.contract;

import android.os.Bundle;

import com.telvivo.mzgs.data.model.MsgSys;
import com.telvivo.mzgs.interfaze.PostIView;
import com.telvivo.mzgs.interfaze.PreIView;

/**
 * 文件：MessageSystemContract
 */
public interface MessageSystemContract {

    interface IPresenter extends BaseContract.BaseIPresenter<IView>,AbsPaginationContract.IPresenter {

        /**
         * Unlike MessageCommentContract, there is no per-item delete here.
         */
        void updateMsg(Bundle data);

        void clearMsg(Bundle data);
    }

    interface IView extends BaseContract.BaseIView<IPresenter>,  AbsPaginationContract.IView<MsgSys.Item>,PreIView,PostIView {

        void updateResult(Bundle data);

        void clearResult(Bundle data);
    }
}
