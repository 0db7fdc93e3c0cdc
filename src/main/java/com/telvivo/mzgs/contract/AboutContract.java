/*
 * The presenter's load() fetches the data and the view shows it through show(About.A); the view
 * also implements PreIView.
 */
package com.telvivo.mzgs.contract;

import com.telvivo.mzgs.data.model.About;
import com.telvivo.mzgs.interfaze.PreIView;

/**
 * 文件：AboutContract
 */
public interface AboutContract {

    interface IPresenter extends BaseContract.BaseIPresenter<IView> {
        void load();
    }

    interface IView extends BaseContract.BaseIView<IPresenter>,PreIView {
        void show(About.A about);
    }
}
