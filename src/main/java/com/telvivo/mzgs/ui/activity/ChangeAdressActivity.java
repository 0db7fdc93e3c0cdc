/*
 * Hosts ChangeAdressFragment with a ChangeAdressPresenter and sets the back arrow and a resource
 * title after the base setup. When the existing activity receives a new Intent, it only logs that
 * intent's "value" extra.
 */
package com.telvivo.mzgs.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.presenter.ChangeAdressPresenter;
import com.telvivo.mzgs.ui.fragment.ChangeAdressFragment;
import com.telvivo.mzgs.util.Logger;

/**
 * 切换地址
 *
 */
public class ChangeAdressActivity extends AppActivity<ChangeAdressFragment, ChangeAdressPresenter> {
    /**
     * Log label built from the class's simple name.
     */
    private static final String TAG = ChangeAdressActivity.class.getSimpleName();

    @NonNull
    @Override
    public ChangeAdressFragment mvpView() {
        return new ChangeAdressFragment();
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
        setTitle(R.string.change_adress);
    }

    @Override
    protected void onNewIntent(Intent intent) {//后台唤起
        // The new intent is not stored with setIntent, so getIntent keeps returning the intent
        // that first started this screen.
        super.onNewIntent(intent);

        Logger.e(TAG, "onNewIntent=》》" + intent.getStringExtra("value"));
    }
}
