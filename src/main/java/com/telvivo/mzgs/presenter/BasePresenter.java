/*
 * Base of the presenters. It keeps the view from bindView until unbindView sets it back to null,
 * so subclass code must handle a null view after unbinding.
 */
package com.telvivo.mzgs.presenter;

import android.support.annotation.NonNull;

import com.telvivo.mzgs.contract.BaseContract;

/**
 * Holds the bound view. Subclasses supply start().
 */
public abstract class BasePresenter<V extends BaseContract.BaseIView> implements BaseContract.BaseIPresenter<V> {

    protected V view;

    @Override
    public void bindView(@NonNull V view) {
        this.view = view;
    }

    @Override
    public void unbindView() {
        this.view = null;
    }

    /**
     * Does nothing here; NetPresenter overrides it.
     */
    @Override
    public void stop() {
    }
}
