/*
 * Help screen for leaving a message: the AppActivity base gets a new HelpFragment as view and a
 * new HelpPresenter, and the toolbar gets a back icon and the help title.
 */
package com.telvivo.mzgs.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.presenter.HelpPresenter;
import com.telvivo.mzgs.ui.fragment.HelpFragment;

/**
 * 帮助：留言
 */
public class HelpActivity extends AppActivity<HelpFragment, HelpPresenter> {

    @NonNull
    @Override
    public HelpFragment mvpView() {
        return new HelpFragment();
    }

    @NonNull
    @Override
    public HelpPresenter mvpPresenter() {
        return new HelpPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Toolbar setup follows super.onCreate, as on the other screens.
        setBackNaviAction(R.drawable.ic_back);
        setTitle(R.string.help);
    }
}
