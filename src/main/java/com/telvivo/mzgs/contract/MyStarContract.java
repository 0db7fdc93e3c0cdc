/*
 * Paged MyStar.Item list that mixes in like, star and post deletion, so one screen can toggle both
 * states and delete entries; the view also implements PreIView.
 */
package com.telvivo.mzgs.contract;

import com.telvivo.mzgs.data.model.MyStar;
import com.telvivo.mzgs.interfaze.PreIView;

/**
 * 文件：MyStarContract
 */
public interface MyStarContract {

    interface IPresenter extends BaseContract.BaseIPresenter<IView>,AbsPaginationContract.IPresenter,AbsLikeContract.IPresenter,AbsStarContract.IPresenter,AbsDeletePostContract.IPresenter {
    }

    interface IView extends BaseContract.BaseIView<IPresenter>, AbsPaginationContract.IView<MyStar.Item>, AbsStarContract.IView, AbsLikeContract.IView, PreIView, AbsDeletePostContract.IView {
    }
}
