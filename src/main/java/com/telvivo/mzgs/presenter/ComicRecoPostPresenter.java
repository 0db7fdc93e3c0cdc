package com.telvivo.mzgs.presenter;

import com.telvivo.mzgs.contract.ComicRecoPostContract;

public class ComicRecoPostPresenter extends NetPresenter<ComicRecoPostContract.IView> implements ComicRecoPostContract.IPresenter {
    public static final String TAG= ComicRecoPostPresenter.class.getSimpleName();

    @Override
    public void start() {

    }
}
