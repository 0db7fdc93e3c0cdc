/*
 * Adds the same like and star mixins to AbsGroupPostContract as GroupDetailContract does, but
 * without follow toggling; the view implements PreIView.
 */
package com.telvivo.mzgs.contract;

import com.telvivo.mzgs.interfaze.PreIView;

/**
 * 文件：GroupPostMyContract
 * 描述：个人主页描述
 */
public interface GroupPostMyContract {

    interface IPresenter extends AbsGroupPostContract.IPresenter<IView>,AbsLikeContract.IPresenter,AbsStarContract.IPresenter {
    }

    interface IView extends AbsGroupPostContract.IView<IPresenter>, AbsLikeContract.IView,AbsStarContract.IView, PreIView {
    }
}
