/*
 * Generic base for comic lists that adds paged loading of Comic.Item to the bound presenter/view
 * pair, with type parameters tying each concrete presenter to its own view.
 */
package com.telvivo.mzgs.contract;

import com.telvivo.mzgs.data.model.Comic;

/**
 * 文件：AbsComicContract
 */
public interface AbsComicContract {

    interface IPresenter<V extends AbsComicContract.IView> extends BaseContract.BaseIPresenter<V>, AbsPaginationContract.IPresenter {
    }

    interface IView<P extends AbsComicContract.IPresenter> extends BaseContract.BaseIView<P>, AbsPaginationContract.IView<Comic.Item> {
    }
}
