/*
 * Hosts the feedback form. The MVP factories create a new FeedBackFragment with no arguments and a
 * new FeedBackPresenter, shown under a toolbar with a back icon and a title.
 */
package com.telvivo.mzgs.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.presenter.FeedBackPresenter;
import com.telvivo.mzgs.ui.fragment.FeedBackFragment;

/**
 * 意见反馈
 */
public class FeedBackActivity extends AppActivity<FeedBackFragment, FeedBackPresenter> {

    @NonNull
    @Override
    public FeedBackFragment mvpView() {
        return new FeedBackFragment();
    }

    @NonNull
    @Override
    public FeedBackPresenter mvpPresenter() {
        return new FeedBackPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after super.onCreate has reset the display options; done earlier, the back
        // icon would be lost.
        setBackNaviAction(R.drawable.ic_back);
        setTitle(R.string.feed_back);
    }
}
