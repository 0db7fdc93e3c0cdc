/*
 * Paged MsgComment.Item list with three Bundle-based write operations, delete, update and clear,
 * each paired with a matching result callback on the view.
 */
package com.telvivo.mzgs.contract;

import android.os.Bundle;

import com.telvivo.mzgs.data.model.MsgComment;
import com.telvivo.mzgs.interfaze.PostIView;
import com.telvivo.mzgs.interfaze.PreIView;

/**
 * 文件：MessageCommentContract
 */
public interface MessageCommentContract {

    interface IPresenter extends BaseContract.BaseIPresenter<IView>,AbsPaginationContract.IPresenter {

        void deleteMsg(Bundle data);

        void updateMsg(Bundle data);

        /**
         * Each write takes a Bundle and its result comes back as a Bundle, so presenter and view
         * must agree on the keys they use.
         */
        void clearMsg(Bundle data);
    }

    interface IView extends BaseContract.BaseIView<IPresenter>, AbsPaginationContract.IView<MsgComment.Item>, PreIView,PostIView {
        void updateResult(Bundle data);

        void deleteResult(Bundle data);

        void clearResult(Bundle data);
    }
}
