/*
 * Nickname editing screen that pairs ChangeNameFragment with ChangeNamePresenter. The fragment is
 * seeded with the text passed in the launching intent. onCreate adds the back arrow and a resource
 * title after the base setup.
 */
package com.telvivo.mzgs.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.presenter.ChangeNamePresenter;
import com.telvivo.mzgs.ui.fragment.ChangeNameFragment;

/**
 * 修改昵称
 *
 */
public class ChangeNameActivity extends AppActivity<ChangeNameFragment, ChangeNamePresenter> {

    @NonNull
    @Override
    public ChangeNameFragment mvpView() {
        // The "content" extra is handed to newInstance. getStringExtra returns null when the
        // launcher did not set it.
        return ChangeNameFragment.newInstance(getIntent().getStringExtra("content"));
    }

    @NonNull
    @Override
    public ChangeNamePresenter mvpPresenter() {
        return new ChangeNamePresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackNaviAction(R.drawable.ic_back);
        setTitle(R.string.change_name);
    }
}
