/*
 * Hosts the area selection screen: a SelectAreaFragment without arguments, a new
 * SelectAreaPresenter, a back icon and the select_adress title.
 */
package com.telvivo.mzgs.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.presenter.SelectAreaPresenter;
import com.telvivo.mzgs.ui.fragment.SelectAreaFragment;

/**
 * 选择地址
 */
public class SelectAreaActivity extends AppActivity<SelectAreaFragment, SelectAreaPresenter> {

    @Override
    @NonNull
    public SelectAreaFragment mvpView() {
        // Unlike screens that copy the intent extras, this fragment gets no arguments, so intent
        // data does not reach it this way.
        return new SelectAreaFragment();
    }

    @Override
    @NonNull
    public SelectAreaPresenter mvpPresenter() {
        return new SelectAreaPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.select_adress);
        setBackNaviAction(R.drawable.ic_back);
    }
}
