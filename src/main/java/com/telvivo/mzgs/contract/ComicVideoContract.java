/*
 * Paged Videos.Item list with like toggling: the presenter mixes in pagination and like requests,
 * and the view gets pages and like results and also implements PreIView.
 */
package com.telvivo.mzgs.contract;

import com.telvivo.mzgs.data.model.Videos;
import com.telvivo.mzgs.interfaze.PreIView;

/**
 * 文件：ComicVideoContract
 * 描述：漫站首页（视频）
 */
public interface ComicVideoContract {

    interface IPresenter extends BaseContract.BaseIPresenter<IView>,AbsPaginationContract.IPresenter,AbsLikeContract.IPresenter {
    }

    interface IView extends BaseContract.BaseIView<IPresenter>,PreIView,AbsPaginationContract.IView<Videos.Item>,AbsLikeContract.IView {
    }
}
