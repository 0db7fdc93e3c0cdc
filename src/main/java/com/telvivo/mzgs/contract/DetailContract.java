/*
 * The widest contract here: one presenter loads a detail, pages Comment.CommentItem entries, and
 * handles commenting, comment deletion, replies, likes, stars, shares and post deletion. Each
 * write has its own view callback, and comment and reply failures go to separate methods.
 * ContentType tags the kind of content with a fixed integer code.
 */
package com.telvivo.mzgs.contract;

import com.telvivo.mzgs.data.model.Comment;
import com.telvivo.mzgs.data.model.Detail;
import com.telvivo.mzgs.data.model.Reply;
import com.telvivo.mzgs.interfaze.PostIView;
import com.telvivo.mzgs.interfaze.PreIView;

import java.util.Map;

/**
 * 文件：DetailContract
 * 描述：新闻详情，视频详情
 */
public interface DetailContract {
    public enum ContentType {
        /**
         * The codes run NEWS 1, GROUP 2, COMIC 3 and VIDEO 4, and type() returns them.
         */
        NEWS(1), GROUP(2),COMIC(3),VIDEO(4);

        private int type;

        ContentType(int value) {
            this.type = value;
        }

        public int type() {
            return type;
        }
    }

    interface IPresenter extends BaseContract.BaseIPresenter<IView>,AbsPaginationContract.IPresenter, AbsLikeContract.IPresenter, AbsStarContract.IPresenter, AbsShareContract.IPresenter,AbsDeletePostContract.IPresenter {
        void loadDetail(Map<String, String> params);

        void comment(Map<String, String> params);

        void deleteComment(Map<String, String> params);

        void reply(Map<String, String> params);

        /**
         * Reports whether loading the detail succeeded.
         */
        boolean hasDetailSuccess();
    }

    interface IView extends BaseContract.BaseIView<IPresenter>, AbsPaginationContract.IView<Comment.CommentItem>, AbsLikeContract.IView, AbsStarContract.IView, AbsShareContract.IView,AbsDeletePostContract.IView, PreIView,PostIView {

        void showDetail(Detail.D detail);

        void showComment(Comment.Result.R comment);

        /**
         * Comment deletion reports only a success flag, unlike the Bundle results of the delete
         * mixin.
         */
        void deleteCommentResult(boolean success);

        void replyFailed();

        void showReply(Reply.Result.R reply);

        void commentFailed();
    }
}
