/*
 * Presenter for the feedback screen; it adds only a TAG constant and an empty start to
 * NetPresenter.
 */
package com.telvivo.mzgs.presenter;

import com.telvivo.mzgs.contract.FeedBackContract;

public class FeedBackPresenter extends NetPresenter<FeedBackContract.IView> implements FeedBackContract.IPresenter {
    public static final String TAG = FeedBackPresenter.class.getSimpleName();

    @Override
    public void start() {

    }

}
