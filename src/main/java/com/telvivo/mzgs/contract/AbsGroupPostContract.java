/*
 * Generic base that joins the bound presenter/view pair with paged Post.Item loading and post
 * deletion; its type parameters keep each concrete presenter and view bound to each other.
 */
package com.telvivo.mzgs.contract;

import com.telvivo.mzgs.data.model.Post;

/**
 * 文件：AbsGroupPostContract
 * 描述：圈子贴子
 */
public interface AbsGroupPostContract {

    interface IPresenter<V extends AbsGroupPostContract.IView> extends BaseContract.BaseIPresenter<V>, AbsPaginationContract.IPresenter, AbsDeletePostContract.IPresenter {
    }

    interface IView<P extends AbsGroupPostContract.IPresenter> extends BaseContract.BaseIView<P>, AbsPaginationContract.IView<Post.Item>, AbsDeletePostContract.IView {
    }
}
