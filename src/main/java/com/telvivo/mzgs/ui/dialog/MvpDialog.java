package com.telvivo.mzgs.ui.dialog;

import android.support.annotation.NonNull;

import com.telvivo.mzgs.contract.BaseContract;

/**
 * {@link BaseDialog} that is the view of a presenter.
 */
public abstract class MvpDialog<P extends BaseContract.BaseIPresenter> extends BaseDialog
        implements BaseContract.BaseIView<P> {

    protected P mPresenter;

    @Override
    public void bindPresenter(@NonNull P presenter) {
        mPresenter = presenter;
    }
}
