/*
 * Post list built on AbsGroupPostContract that adds like and star mixins and follow toggling,
 * whose result reports both the requested state and success.
 */
package com.telvivo.mzgs.contract;

import com.telvivo.mzgs.interfaze.PreIView;

/**
 * 文件：GroupDetailContract
 * 描述：圈子详情
 */
public interface GroupDetailContract {

    interface IPresenter extends AbsGroupPostContract.IPresenter<IView>, AbsLikeContract.IPresenter, AbsStarContract.IPresenter {
        void toggleFollow(String id, boolean follow);
    }

    interface IView extends AbsGroupPostContract.IView<IPresenter>, AbsLikeContract.IView, AbsStarContract.IView, PreIView {
        void toggleFollowResult(boolean follow, boolean success);
    }
}
