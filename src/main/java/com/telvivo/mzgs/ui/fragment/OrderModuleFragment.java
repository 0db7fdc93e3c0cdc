/*
 * Implements the order view contract for the order presenter, and each of its nine callbacks has
 * an empty body, so details, order pages, submit results and payment data passed in leave the
 * screen unchanged.
 */
package com.telvivo.mzgs.ui.fragment;

import com.telvivo.mzgs.contract.AbsPaginationContract;
import com.telvivo.mzgs.contract.OrderContract;
import com.telvivo.mzgs.data.model.AppAliPay;
import com.telvivo.mzgs.data.model.ApplyWxPay;
import com.telvivo.mzgs.data.model.MyOrder;
import com.telvivo.mzgs.data.model.OrderDetail;
import com.telvivo.mzgs.data.model.OrderSubmitResult;

import java.util.List;

/**
 * Sets no layout, views or loading of its own; only the AppFragment base and these callbacks act.
 */
public class OrderModuleFragment extends AppFragment<OrderContract.IPresenter>
        implements OrderContract.IView {

    @Override
    public void showDetail(OrderDetail detail) {

    }

    @Override
    public void showItems(AbsPaginationContract.UpdateType type, List<MyOrder.Item> items) {

    }

    @Override
    public void onEndOfPage() {

    }

    @Override
    public void submitSuccess(OrderSubmitResult result) {

    }

    @Override
    public void submitFailed(String msg) {

    }

    @Override
    public void localApplyWxPay(ApplyWxPay vo) {

    }

    @Override
    public void localAppAliPay(AppAliPay vo) {

    }

    @Override
    public void calcleOrderByIdView(String id) {

    }

    @Override
    public void leavingSuccess() {

    }
}
