/*
 * Paged Reply.Item list whose delete and reply actions are declared directly here rather than
 * through mixins; delete answers with a Bundle, while reply answers through either showReply or
 * replyFailed.
 */
package com.telvivo.mzgs.contract;

import android.os.Bundle;

import com.telvivo.mzgs.data.model.Reply;
import com.telvivo.mzgs.interfaze.PostIView;
import com.telvivo.mzgs.interfaze.PreIView;

import java.util.Map;

/**
 * 文件：CommentDetailContract
 */
public interface CommentDetailContract {

    interface IPresenter extends BaseContract.BaseIPresenter<IView>,AbsPaginationContract.IPresenter {
        /**
         * Has the same shape as AbsDeletePostContract's delete but is declared here without that
         * mixin.
         */
        void delete(Bundle data);
        void reply(Map<String, String> params);
    }

    interface IView extends BaseContract.BaseIView<IPresenter>, AbsPaginationContract.IView<Reply.Item>,PreIView,PostIView {
        void deleteResult(Bundle data);

        void showReply(Reply.Result.R reply);

        void replyFailed();

    }
}
