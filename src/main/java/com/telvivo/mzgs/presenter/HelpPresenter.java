/*
 * Presenter for the help view; start is empty and no requests are made.
 */
package com.telvivo.mzgs.presenter;

import com.telvivo.mzgs.contract.HelpContract;

public class HelpPresenter extends NetPresenter<HelpContract.IView> implements HelpContract.IPresenter {

    @Override
    public void start() {

    }
}
