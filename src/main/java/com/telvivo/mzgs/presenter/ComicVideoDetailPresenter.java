/*
 * Presenter for the video detail view, built on the network base; start is empty and it issues no
 * requests.
 */
package com.telvivo.mzgs.presenter;

import com.telvivo.mzgs.contract.ComicVideoDetailContract;

public class ComicVideoDetailPresenter extends NetPresenter<ComicVideoDetailContract.IView> implements ComicVideoDetailContract.IPresenter{
    public static final String TAG=ComicVideoDetailPresenter.class.getSimpleName();

    @Override
    public void start() {

    }
}
