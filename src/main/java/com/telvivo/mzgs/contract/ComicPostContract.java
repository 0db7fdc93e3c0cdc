/*
 * Post list contract that combines Post.Item pagination with the like, star and delete mixins;
 * CHANNELTYPE maps each channel to a fixed integer code, which type() reads.
 */
package com.telvivo.mzgs.contract;

import com.telvivo.mzgs.data.model.Post;
import com.telvivo.mzgs.interfaze.PreIView;

/**
 * 文件：ComicPostContract
 * 描述：帖子
 */
public interface ComicPostContract {
    public enum CHANNELTYPE {
        /**
         * DISCUSS maps to 1 and IMG to 2, and type() returns these codes.
         */
        DISCUSS(1), IMG(2);
        int type;

        CHANNELTYPE(int type) {
            this.type = type;
        }

        public int type() {
            return type;
        }
    }

    interface IPresenter extends BaseContract.BaseIPresenter<IView>, AbsPaginationContract.IPresenter, AbsLikeContract.IPresenter, AbsStarContract.IPresenter, AbsDeletePostContract.IPresenter {
    }

    interface IView extends AbsPaginationContract.IView<Post.Item>, BaseContract.BaseIView<IPresenter>, AbsLikeContract.IView, AbsStarContract.IView, PreIView, AbsDeletePostContract.IView {
    }
}
