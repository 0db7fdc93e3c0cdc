/*
 * Shows a circle activity feed as a GroupActiFragment driven by a GroupPostMyPresenter.
 * BaseActivity puts the fragment into its container. onCreate then adds the back icon and the
 * title once the toolbar's title view exists.
 */
package com.telvivo.mzgs.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.presenter.GroupPostMyPresenter;
import com.telvivo.mzgs.ui.fragment.GroupActiFragment;

/**
 * 圈动态
 */
public class GroupActiActivity extends AppActivity<GroupActiFragment, GroupPostMyPresenter> {

    @Override
    @NonNull
    public GroupActiFragment mvpView() {
        // The extras ("isReco") become the fragment's arguments, the request parameters of the feed.
        GroupActiFragment fragment = new GroupActiFragment();
        fragment.setArguments(getIntent().getExtras());
        return fragment;
    }

    @Override
    @NonNull
    public GroupPostMyPresenter mvpPresenter() {
        return new GroupPostMyPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This comes after super.onCreate, because setting the toolbar's custom title view resets
        // the display options and would hide an earlier back icon.
        setBackNaviAction(R.drawable.ic_back);
        setTitle(R.string.group_acti);
    }
}
