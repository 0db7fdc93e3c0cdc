/*
 * Lists all circles. It uses a GroupFragmnet with no arguments as the view and a GroupPresenter,
 * and BaseActivity places the fragment in its container. onCreate adds a titled toolbar with a
 * back icon.
 */
package com.telvivo.mzgs.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.presenter.GroupPresenter;
import com.telvivo.mzgs.ui.fragment.GroupFragmnet;

/**
 * 全部圈子
 */
public class GroupActivity extends AppActivity<GroupFragmnet, GroupPresenter> {

    @Override
    @NonNull
    public GroupFragmnet mvpView() {
        return new GroupFragmnet();
    }

    @Override
    @NonNull
    public GroupPresenter mvpPresenter() {
        return new GroupPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tapping this icon reaches onBackPressed through BaseActivity.onSupportNavigateUp.
        setBackNaviAction(R.drawable.ic_back);
        setTitle(R.string.group_all);
    }
}
