/*
 * Hosts the order payment screen, pairing an OrderPayFragment that receives the intent extras with
 * a new OrderPresenter. The two static starters each put the OrderSubmitResult under the "entity"
 * extra. They differ only in the value they store in the shared static fromPersonOrder flag, which
 * code elsewhere can read to tell how the screen was opened.
 */
package com.telvivo.mzgs.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.data.model.OrderSubmitResult;
import com.telvivo.mzgs.presenter.OrderPresenter;
import com.telvivo.mzgs.ui.fragment.OrderPayFragment;

public class OrderPayActivity extends AppActivity<OrderPayFragment, OrderPresenter> {

    // 是否来自个人订单页面
    public static boolean fromPersonOrder = false;

    @Override
    @NonNull
    public OrderPayFragment mvpView() {
        OrderPayFragment fragment = new OrderPayFragment();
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
        setTitle(R.string.order_pay);
        setBackNaviAction(R.drawable.ic_back);
    }

    public static void startActivityFromComic(Context context, OrderSubmitResult data) {
        // Set before startActivity so the flag already holds the right value when the new instance
        // is created.
        fromPersonOrder = false;
        Intent intent = new Intent(context, OrderPayActivity.class);
        // mvpView copies the extras into the fragment's arguments, so the fragment finds the order
        // under this same "entity" key.
        intent.putExtra("entity", data);
        context.startActivity(intent);
    }

    public static void startActivityFromMyorder(Context context, OrderSubmitResult data) {
        // Same intent as startActivityFromComic; only the flag value differs.
        fromPersonOrder = true;
        Intent intent = new Intent(context, OrderPayActivity.class);
        intent.putExtra("entity", data);
        context.startActivity(intent);
    }
}
