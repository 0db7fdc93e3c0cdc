/*
 * Comic history screen that pairs ComicHisFragment with the same ComicPresenter type used by the
 * reading screen. The intent extras are forwarded to the fragment, and onCreate sets the back
 * arrow and a resource title.
 */
package com.telvivo.mzgs.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.presenter.ComicPresenter;
import com.telvivo.mzgs.ui.fragment.ComicHisFragment;

/**
 * 漫画历史记录
 *
 */
public class ComicHisActivity extends AppActivity<ComicHisFragment, ComicPresenter> {

    @NonNull
    @Override
    public ComicHisFragment mvpView() {
        ComicHisFragment v = new ComicHisFragment();
        // The extras become the fragment's arguments as is. They are null when the intent carried
        // none.
        v.setArguments(getIntent().getExtras());
        return v;
    }

    @NonNull
    @Override
    public ComicPresenter mvpPresenter() {
        return new ComicPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackNaviAction(R.drawable.ic_back);
        setTitle(R.string.comic_his);
    }
}
