/*
 * Hosts the order confirmation screen. An OrderSubmitFragment built with the intent extras is
 * paired with a new OrderPresenter, then the back icon and a fixed title are set.
 */
package com.telvivo.mzgs.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.presenter.OrderPresenter;
import com.telvivo.mzgs.ui.fragment.OrderSubmitFragment;

/**
 * 确认订单页面
 */
public class OrderSubmitActivity extends AppActivity<OrderSubmitFragment, OrderPresenter> {

    @Override
    @NonNull
    public OrderSubmitFragment mvpView() {
        OrderSubmitFragment fragment = new OrderSubmitFragment();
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
        setBackNaviAction(R.drawable.ic_back);
        // The title here is a literal string, not a string resource as on most sibling screens.
        setTitle("确认订单");
    }
}
