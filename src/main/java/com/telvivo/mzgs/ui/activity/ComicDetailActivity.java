/*
 * Comic detail screen that pairs ComicDetailFragment with ComicDetailPresenter. The launching
 * intent's extras are forwarded to the fragment. onCreate sets the back arrow and a fixed literal
 * title rather than a string resource.
 */
package com.telvivo.mzgs.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.presenter.ComicDetailPresenter;
import com.telvivo.mzgs.ui.fragment.ComicDetailFragment;

/**
 * 漫画详情
 *
 */
public class ComicDetailActivity extends AppActivity<ComicDetailFragment, ComicDetailPresenter> {

    @NonNull
    @Override
    public ComicDetailFragment mvpView() {
        ComicDetailFragment v = new ComicDetailFragment();
        // The fragment reads whatever the launcher put in the extras. With no extras, its
        // arguments are null.
        v.setArguments(getIntent().getExtras());
        return v;
    }

    @NonNull
    @Override
    public ComicDetailPresenter mvpPresenter() {
        return new ComicDetailPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackNaviAction(R.drawable.ic_back);
        setTitle("详情");
    }
}
