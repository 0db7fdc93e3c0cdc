/*
 * Hosts the vote ranking screen. A VoteRankFragmnet given the intent extras is paired with a new
 * VoteRankPresenter, then the back icon and the vote_rank title are set.
 */
package com.telvivo.mzgs.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.presenter.VoteRankPresenter;
import com.telvivo.mzgs.ui.fragment.VoteRankFragmnet;

public class VoteRankActivity extends AppActivity<VoteRankFragmnet, VoteRankPresenter> {
    @Override
    @NonNull
    public VoteRankFragmnet mvpView() {
        VoteRankFragmnet fragment = new VoteRankFragmnet();
        // The caller's extras become the fragment's arguments, so the fragment reads its input
        // from them.
        fragment.setArguments(getIntent().getExtras());
        return fragment;
    }

    @Override
    @NonNull
    public VoteRankPresenter mvpPresenter() {
        return new VoteRankPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackNaviAction(R.drawable.ic_back);
        setTitle(R.string.vote_rank);
    }
}
