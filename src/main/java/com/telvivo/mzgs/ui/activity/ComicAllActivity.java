/*
 * Screen listing all comics that pairs ComicAllFragment with ComicAllPresenter, passing no intent
 * data on. After the base onCreate it sets the back arrow and a resource title.
 */
package com.telvivo.mzgs.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.presenter.ComicAllPresenter;
import com.telvivo.mzgs.ui.fragment.ComicAllFragment;

/**
 * 漫画全部
 *
 */
public class ComicAllActivity extends AppActivity<ComicAllFragment, ComicAllPresenter> {

    @NonNull
    @Override
    public ComicAllFragment mvpView() {
        return new ComicAllFragment();
    }

    @NonNull
    @Override
    public ComicAllPresenter mvpPresenter() {
        return new ComicAllPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackNaviAction(R.drawable.ic_back);
        setTitle(R.string.comic_all);
    }
}
