/*
 * Comic reading screen that pairs ComicFragment with ComicPresenter. The launching intent's extras
 * are forwarded to the fragment. onCreate sets the back arrow and a resource title.
 */
package com.telvivo.mzgs.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.presenter.ComicPresenter;
import com.telvivo.mzgs.ui.fragment.ComicFragment;

/**
 * 漫画阅读
 *
 */
public class ComicActivity extends AppActivity<ComicFragment, ComicPresenter> {

    @NonNull
    @Override
    public ComicFragment mvpView() {

        ComicFragment v = new ComicFragment();
        // The whole extras Bundle becomes the fragment's arguments, and it is null if the intent
        // carried no extras.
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
        setTitle(R.string.comic);
    }
}
