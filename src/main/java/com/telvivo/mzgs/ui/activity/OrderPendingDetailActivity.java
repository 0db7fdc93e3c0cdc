/*
 * Hosts the pending-order detail screen. An OrderPendingDetailFragment given the intent extras is
 * paired with a new OrderPresenter. onCreate sets the title and back icon and keeps the app bar
 * from animating its elevation.
 */
package com.telvivo.mzgs.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.presenter.OrderPresenter;
import com.telvivo.mzgs.ui.fragment.OrderPendingDetailFragment;
import com.telvivo.mzgs.util.Views;

/**
 * 未付款（待付款）的订单详情
 */
public class OrderPendingDetailActivity extends AppActivity<OrderPendingDetailFragment,OrderPresenter> {

    @Override
    @NonNull
    public OrderPendingDetailFragment mvpView() {
        OrderPendingDetailFragment fragment = new OrderPendingDetailFragment();
        fragment.setArguments(getIntent().getExtras());
        return fragment;
    }

    @Override
    @NonNull
    public OrderPresenter mvpPresenter() {
        return new OrderPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.order_detail);
        setBackNaviAction(R.drawable.ic_back);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // A null StateListAnimator stops the app bar from changing elevation on state changes.
            // This API exists only from API 21, hence the check. The paid-detail screen reaches a
            // flat bar with setElevation(0) instead.
            Views.find(this, R.id.appbar).setStateListAnimator(null);
        }
    }
}
