/*
 * Hosts the vote list screen, pairing a VoteListFragmnet without arguments with a new
 * VoteListPresenter, and sets the back icon and the vote_list title.
 */
package com.telvivo.mzgs.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.presenter.VoteListPresenter;
import com.telvivo.mzgs.ui.fragment.VoteListFragmnet;

public class VoteListActivity extends AppActivity<VoteListFragmnet, VoteListPresenter> {
    @Override
    @NonNull
    public VoteListFragmnet mvpView() {
        // No intent extras are forwarded, so the list fragment starts without arguments.
        return new VoteListFragmnet();
    }

    @Override
    @NonNull
    public VoteListPresenter mvpPresenter() {
        return new VoteListPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackNaviAction(R.drawable.ic_back);
        setTitle(R.string.vote_list);
    }
}
