package com.telvivo.mzgs.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.presenter.GroupDetailPresenter;
import com.telvivo.mzgs.ui.fragment.GroupDetailFragment;

/**
 * 圈子详情。The fragment registers itself as this activity's OnPreFinishListener and sets the
 * result (follow state, "pos") before the activity finishes.
 */
public class GroupDetailActivity extends AppActivity<GroupDetailFragment, GroupDetailPresenter> {

    @Override
    @NonNull
    public GroupDetailFragment mvpView() {
        // The extras ("iId", and "entity"/"pos" from the circle lists) become the fragment's
        // arguments.
        GroupDetailFragment fragment = new GroupDetailFragment();
        fragment.setArguments(getIntent().getExtras());
        return fragment;
    }

    @Override
    @NonNull
    public GroupDetailPresenter mvpPresenter() {
        return new GroupDetailPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackNaviAction(R.drawable.ic_back);
        setTitle(R.string.group_detail);
    }
}
