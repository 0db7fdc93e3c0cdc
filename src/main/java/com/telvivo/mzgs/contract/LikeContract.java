/*
 * Paged Like.Item list that uses only the base binding and pagination, with PreIView also on the
 * view.
 */
package com.telvivo.mzgs.contract;

import com.telvivo.mzgs.data.model.Like;
import com.telvivo.mzgs.interfaze.PreIView;

/**
 * 文件：LikeContract
 * 描述：喜欢（点赞）
 */
public interface LikeContract {

    interface IPresenter extends BaseContract.BaseIPresenter<IView>, AbsPaginationContract.IPresenter {
    }

    interface IView extends BaseContract.BaseIView<IPresenter>, AbsPaginationContract.IView<Like.Item>, PreIView {
    }
}
