/*
 * Birthday editing screen that pairs ChangeBirthdayFragment with ChangeBirthdayPresenter through
 * AppActivity's factory methods. After the base onCreate it sets a title from a string resource
 * and the back arrow.
 */
package com.telvivo.mzgs.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.presenter.ChangeBirthdayPresenter;
import com.telvivo.mzgs.ui.fragment.ChangeBirthdayFragment;

/**
 * 修改生日
 *
 */
public class ChangeBirthdayActivity extends AppActivity<ChangeBirthdayFragment, ChangeBirthdayPresenter> {

    @NonNull
    @Override
    public ChangeBirthdayFragment mvpView() {
        return new ChangeBirthdayFragment();
    }

    @NonNull
    @Override
    public ChangeBirthdayPresenter mvpPresenter() {
        return new ChangeBirthdayPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.change_birthday);
        setBackNaviAction(R.drawable.ic_back);
    }
}
