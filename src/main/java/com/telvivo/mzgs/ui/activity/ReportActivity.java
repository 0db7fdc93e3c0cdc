/*
 * Hosts the report screen. A ReportFragment given the intent extras is paired with a new
 * ReportPresenter, then a literal title and the back icon are set.
 */
package com.telvivo.mzgs.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.presenter.ReportPresenter;
import com.telvivo.mzgs.ui.fragment.ReportFragment;

/**
 * 举报
 */
public class ReportActivity extends AppActivity<ReportFragment, ReportPresenter> {
    @Override
    @NonNull
    public ReportFragment mvpView() {
        ReportFragment fragment = new ReportFragment();
        // Forwarding the extras lets the fragment read the caller's intent data as its arguments.
        fragment.setArguments(getIntent().getExtras());
        return fragment;
    }

    @Override
    @NonNull
    public ReportPresenter mvpPresenter() {
        return new ReportPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("举报");
        setBackNaviAction(R.drawable.ic_back);
    }
}
