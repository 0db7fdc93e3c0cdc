/*
 * Address selection screen. It hosts AddrSelectFragment and reuses ChangeAdressPresenter, the same
 * presenter as the address change screen. After the base onCreate it sets the back arrow and a
 * title from a string resource.
 */
package com.telvivo.mzgs.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.presenter.ChangeAdressPresenter;
import com.telvivo.mzgs.ui.fragment.AddrSelectFragment;

/**
 * 地址选择
 *
 */
public class AddrSelectActivity extends AppActivity<AddrSelectFragment, ChangeAdressPresenter> {

    @NonNull
    @Override
    public AddrSelectFragment mvpView() {
        AddrSelectFragment v = new AddrSelectFragment();
        // Forwarding the intent extras lets the fragment read whatever the launcher passed. When
        // there are no extras, getExtras returns null and the fragment gets no arguments.
        v.setArguments(getIntent().getExtras());
        return v;
    }

    @NonNull
    @Override
    public ChangeAdressPresenter mvpPresenter() {
        return new ChangeAdressPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackNaviAction(R.drawable.ic_back);
        setTitle(R.string.select_adress);
    }
}
