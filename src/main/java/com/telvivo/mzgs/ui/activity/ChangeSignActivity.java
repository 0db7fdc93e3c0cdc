/*
 * Signature editing screen that pairs ChangeSignFragment with ChangeSignPresenter. The fragment
 * starts from the text given in the launching intent. onCreate adds the back arrow and a resource
 * title.
 */
package com.telvivo.mzgs.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.presenter.ChangeSignPresenter;
import com.telvivo.mzgs.ui.fragment.ChangeSignFragment;

/**
 * 修改签名
 *
 */
public class ChangeSignActivity extends AppActivity<ChangeSignFragment, ChangeSignPresenter> {

    @NonNull
    @Override
    public ChangeSignFragment mvpView() {
        // The "content" extra seeds the fragment through newInstance. It is null when the launcher
        // omitted it.
        return ChangeSignFragment.newInstance(getIntent().getStringExtra("content"));
    }

    @NonNull
    @Override
    public ChangeSignPresenter mvpPresenter() {
        return new ChangeSignPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackNaviAction(R.drawable.ic_back);
        setTitle(R.string.change_sign);
    }
}
