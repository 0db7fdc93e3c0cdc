/*
 * Hosts the city selection screen: a SelectCityFragment without arguments, a new
 * SelectCityPresenter, a back icon and the same select_adress title as the area screen.
 */
package com.telvivo.mzgs.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.presenter.SelectCityPresenter;
import com.telvivo.mzgs.ui.fragment.SelectCityFragment;

/**
 * 选择地址
 */
public class SelectCityActivity extends AppActivity<SelectCityFragment, SelectCityPresenter> {

    @Override
    @NonNull
    public SelectCityFragment mvpView() {
        // No intent extras are passed on here, so the fragment starts without arguments.
        return new SelectCityFragment();
    }

    @Override
    @NonNull
    public SelectCityPresenter mvpPresenter() {
        return new SelectCityPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.select_adress);
        setBackNaviAction(R.drawable.ic_back);
    }
}
