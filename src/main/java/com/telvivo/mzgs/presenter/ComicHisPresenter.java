/*
 * Presenter for the history view, built on the network base; start is empty and it issues no
 * requests.
 */
package com.telvivo.mzgs.presenter;

import com.telvivo.mzgs.contract.ComicHisContract;

public class ComicHisPresenter extends NetPresenter<ComicHisContract.IView> implements ComicHisContract.IPresenter {
    public static final String TAG= ComicHisPresenter.class.getSimpleName();
    @Override
    public void start() {

    }
}
