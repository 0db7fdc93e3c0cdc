/*
 * Concrete AbsComicContract pair that binds its presenter and view types together and adds
 * PreIView to the view.
 */
package com.telvivo.mzgs.contract;

import com.telvivo.mzgs.interfaze.PreIView;

/**
 * 文件：ComicContract
 * 描述：漫站首页（最热，最新，最美）
 */
public interface ComicContract {

    interface IPresenter extends AbsComicContract.IPresenter<ComicContract.IView> {
    }

    interface IView extends AbsComicContract.IView<ComicContract.IPresenter>, PreIView {
    }
}
