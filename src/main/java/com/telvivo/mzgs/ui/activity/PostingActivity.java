/*
 * Hosts the posting screen. A PostingFragment receives the intent extras and a new
 * PostingPresenter backs it. The toolbar title is taken from the caller's "title" string extra.
 */
package com.telvivo.mzgs.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.presenter.PostingPresenter;
import com.telvivo.mzgs.ui.fragment.PostingFragment;

public class PostingActivity extends AppActivity<PostingFragment, PostingPresenter> {

    @Override
    @NonNull
    public PostingFragment mvpView() {
        PostingFragment fragment = new PostingFragment();
        fragment.setArguments(getIntent().getExtras());
        return fragment;
    }

    @Override
    @NonNull
    public PostingPresenter mvpPresenter() {
        return new PostingPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackNaviAction(R.drawable.ic_back);
        // getStringExtra returns null when the caller leaves out "title", and that null goes to
        // setTitle unchanged.
        setTitle(getIntent().getStringExtra("title"));
    }
}
