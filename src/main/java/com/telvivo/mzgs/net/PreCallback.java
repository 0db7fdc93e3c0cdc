package com.telvivo.mzgs.net;

import com.telvivo.mzgs.interfaze.PreIView;

/**
 * Drives a PreIView (initial load): loading UI on prepare, error UI with the message on failure,
 * cleared when the request ends. Subclasses supply onEcho.
 */
public abstract class PreCallback<T> implements NetCallback<T> {

    // private: inside subclasses written in a presenter, "view" must stay the presenter's own view
    private final PreIView mPreView;

    public PreCallback(PreIView view) {
        mPreView = view;
    }

    @Override
    public void onPrepare() {
        mPreView.showPrePrepareUi();
    }

    @Override
    public void onFailure(AppExp e) {
        mPreView.showPreFailureUi(e.msg());
    }

    @Override
    public void onPeace() {
        mPreView.clearPreUi();
    }
}
