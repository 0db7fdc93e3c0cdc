package com.telvivo.mzgs.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;

import com.telvivo.mzgs.presenter.ForgetPwdPresenter;
import com.telvivo.mzgs.ui.fragment.ForgetPwdFragment;

/**
 * 找回密码
 */
public class ForgetPwdActivity extends AppActivity<ForgetPwdFragment, ForgetPwdPresenter> {

    @NonNull
    @Override
    public ForgetPwdFragment mvpView() {
        return new ForgetPwdFragment();
    }

    @NonNull
    @Override
    public ForgetPwdPresenter mvpPresenter() {
        return new ForgetPwdPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Like the login page, this page has its own close button, so the toolbar is not shown.
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.hide();
        }
    }
}
