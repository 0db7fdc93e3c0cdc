/*
 * Sex editing screen that pairs ChangeSexFragment with ChangeSexPresenter through AppActivity's
 * factory methods. onCreate sets the back arrow and a resource title after the base setup.
 */
package com.telvivo.mzgs.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.presenter.ChangeSexPresenter;
import com.telvivo.mzgs.ui.fragment.ChangeSexFragment;

/**
 * 修改性别
 *
 */
public class ChangeSexActivity extends AppActivity<ChangeSexFragment, ChangeSexPresenter> {

    @NonNull
    @Override
    public ChangeSexFragment mvpView() {
        return new ChangeSexFragment();
    }

    @NonNull
    @Override
    public ChangeSexPresenter mvpPresenter() {
        return new ChangeSexPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackNaviAction(R.drawable.ic_back);
        setTitle(R.string.change_sex);
    }
}
