/*
 * Hosts the settings screen, pairing a SettingFragment without arguments with a new
 * SettingPresenter, and sets the back icon and the setting title.
 */
package com.telvivo.mzgs.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.presenter.SettingPresenter;
import com.telvivo.mzgs.ui.fragment.SettingFragment;

public class SettingActivity extends AppActivity<SettingFragment, SettingPresenter> {

    @Override
    @NonNull
    public SettingFragment mvpView() {
        // Each call builds a new fragment and gives it no intent extras.
        return new SettingFragment();
    }

    @Override
    @NonNull
    public SettingPresenter mvpPresenter() {
        return new SettingPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackNaviAction(R.drawable.ic_back);
        setTitle(R.string.setting);
    }
}
