/*
 * Pairs ChangePortraitFragment with ChangePortraitPresenter through AppActivity's factory methods.
 * After the base onCreate it sets the back arrow and a title from a string resource.
 */
package com.telvivo.mzgs.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.presenter.ChangePortraitPresenter;
import com.telvivo.mzgs.ui.fragment.ChangePortraitFragment;

public class ChangePortraitActivity extends AppActivity<ChangePortraitFragment, ChangePortraitPresenter> {

    @NonNull
    @Override
    public ChangePortraitFragment mvpView() {
        return new ChangePortraitFragment();
    }

    @NonNull
    @Override
    public ChangePortraitPresenter mvpPresenter() {
        return new ChangePortraitPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackNaviAction(R.drawable.ic_back);
        setTitle(R.string.change_portrait);
    }
}
