/*
 * Screen that pairs an AboutFragment view with an AboutPresenter, supplied through AppActivity's
 * mvpView and mvpPresenter factory methods. onCreate runs the base setup first, then sets a fixed
 * literal title and the back arrow.
 */
package com.telvivo.mzgs.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.presenter.AboutPresenter;
import com.telvivo.mzgs.ui.fragment.AboutFragment;

public class AboutActivity extends AppActivity<AboutFragment, AboutPresenter> {

    @NonNull
    @Override
    public AboutFragment mvpView() {
        return new AboutFragment();
    }

    @NonNull
    @Override
    public AboutPresenter mvpPresenter() {
        return new AboutPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("关于我们");
        setBackNaviAction(R.drawable.ic_back);
    }
}
