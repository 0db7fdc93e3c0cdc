/*
 * Hosts a vote detail screen variant. A VoteBaseDetailFragmnet receives the intent extras and is
 * paired with a new VoteBaseDetailPresenter. Only the back icon is set here; unlike the other vote
 * screens, no title is set.
 */
package com.telvivo.mzgs.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.presenter.VoteBaseDetailPresenter;
import com.telvivo.mzgs.ui.fragment.VoteBaseDetailFragmnet;

public class VoteBaseDetailActivity extends AppActivity<VoteBaseDetailFragmnet, VoteBaseDetailPresenter> {
    @Override
    @NonNull
    public VoteBaseDetailFragmnet mvpView() {
        VoteBaseDetailFragmnet fragment = new VoteBaseDetailFragmnet();
        // Copying the extras gives the fragment the caller's intent data as its arguments.
        fragment.setArguments(getIntent().getExtras());
        return fragment;
    }

    @Override
    @NonNull
    public VoteBaseDetailPresenter mvpPresenter() {
        return new VoteBaseDetailPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackNaviAction(R.drawable.ic_back);
    }
}
