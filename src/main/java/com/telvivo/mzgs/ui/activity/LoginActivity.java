/*
 * Login and sign-up screen: the AppActivity base gets a new LoginFragment as view and a new
 * LoginPresenter, and once the base onCreate has run the support action bar is hidden.
 */
package com.telvivo.mzgs.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;

import com.telvivo.mzgs.presenter.LoginPresenter;
import com.telvivo.mzgs.ui.fragment.LoginFragment;

/**
 * 登录 / 注册
 */
public class LoginActivity extends AppActivity<LoginFragment, LoginPresenter> {

    @NonNull
    @Override
    public LoginFragment mvpView() {
        return new LoginFragment();
    }

    @NonNull
    @Override
    public LoginPresenter mvpPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The login page has its own close button, so the toolbar is not shown.
        ActionBar ab = getSupportActionBar();
        // getSupportActionBar returns null when the theme gives no action bar, so the hide is
        // guarded.
        if (ab != null) {
            ab.hide();
        }
    }
}
