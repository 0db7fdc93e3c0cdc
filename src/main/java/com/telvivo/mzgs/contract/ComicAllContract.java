/*
 * Unlike ComicContract, this adds Comic.Item pagination to the base pair directly rather than
 * through AbsComicContract; the view also implements PreIView.
 */
package com.telvivo.mzgs.contract;

import com.telvivo.mzgs.data.model.Comic;
import com.telvivo.mzgs.interfaze.PreIView;

/**
 * 文件：ComicAllContract
 * 描述：漫站首页（全部）
 */
public interface ComicAllContract {

    interface IPresenter extends BaseContract.BaseIPresenter<IView>, AbsPaginationContract.IPresenter {
    }

    interface IView extends BaseContract.BaseIView<IPresenter>, AbsPaginationContract.IView<Comic.Item>, PreIView {
    }
}
