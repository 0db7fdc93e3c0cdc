/*
 * Screen for the user's groups: it gives the AppActivity base a new GroupMyFragment as view and a
 * new GroupMyPresenter, then sets a back icon and the group_my title.
 */
package com.telvivo.mzgs.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.presenter.GroupMyPresenter;
import com.telvivo.mzgs.ui.fragment.GroupMyFragment;

/**
 * 我的圈子
 */
public class GroupMyActivity extends AppActivity<GroupMyFragment, GroupMyPresenter> {

    @Override
    @NonNull
    public GroupMyFragment mvpView() {
        return new GroupMyFragment();
    }

    @Override
    @NonNull
    public GroupMyPresenter mvpPresenter() {
        return new GroupMyPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so the base setup comes first.
        setBackNaviAction(R.drawable.ic_back);
        setTitle(R.string.group_my);
    }
}
