/*
 * Presenter for the post contract, built on the network base; start is empty and it issues no
 * requests.
 */
package com.telvivo.mzgs.presenter;

import com.telvivo.mzgs.contract.ComicInactPostContract;

public class ComicInactPostPresenter extends NetPresenter<ComicInactPostContract.IView> implements ComicInactPostContract.IPresenter {
    public static final String TAG= ComicInactPostPresenter.class.getSimpleName();
    @Override
    public void start() {

    }
}
