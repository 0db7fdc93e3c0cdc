package com.telvivo.mzgs.presenter;

import com.telvivo.mzgs.contract.ComicRecoPostContract;

public class ComicRecoPostPicPresenter extends NetPresenter<ComicRecoPostContract.IView> implements ComicRecoPostContract.IPresenter {
    public static final String TAG= ComicRecoPostPicPresenter.class.getSimpleName();

    @Override
    public void start() {

    }
}
