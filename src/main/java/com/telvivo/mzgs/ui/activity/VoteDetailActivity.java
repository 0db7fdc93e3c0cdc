/*
 * Hosts the vote detail screen. A VoteDetailFragmnet given the intent extras is paired with a new
 * VoteDetailPresenter, then the back icon is set.
 */
package com.telvivo.mzgs.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.presenter.VoteDetailPresenter;
import com.telvivo.mzgs.ui.fragment.VoteDetailFragmnet;

public class VoteDetailActivity extends AppActivity<VoteDetailFragmnet, VoteDetailPresenter> {
    @Override
    @NonNull
    public VoteDetailFragmnet mvpView() {
        VoteDetailFragmnet fragment = new VoteDetailFragmnet();
        fragment.setArguments(getIntent().getExtras());
        return fragment;
    }

    @Override
    @NonNull
    public VoteDetailPresenter mvpPresenter() {
        return new VoteDetailPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackNaviAction(R.drawable.ic_back);
        // Uses the same vote_list title resource as VoteListActivity, not a separate detail title.
        setTitle(R.string.vote_list);
    }
}
