/*
 * Hosts the paid-order detail screen. The base activity pairs an OrderPaiedDetailFragment, which
 * takes the launching intent's extras as its arguments, with a new OrderPresenter. onCreate sets
 * the title and back icon and removes the app bar shadow.
 */
package com.telvivo.mzgs.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.presenter.OrderPresenter;
import com.telvivo.mzgs.ui.fragment.OrderPaiedDetailFragment;
import com.telvivo.mzgs.util.Views;

/**
 * 已付款的订单详情
 */
public class OrderPaiedDetailActivity extends AppActivity<OrderPaiedDetailFragment,OrderPresenter> {

    @Override
    @NonNull
    public OrderPaiedDetailFragment mvpView() {
        OrderPaiedDetailFragment fragment = new OrderPaiedDetailFragment();
        // The whole extras bundle is passed on, so the fragment reads whatever keys the caller put
        // in the intent.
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
            // setElevation exists only from API 21, hence the version check; below that the app
            // bar keeps its default look.
            Views.find(this, R.id.appbar).setElevation(0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
