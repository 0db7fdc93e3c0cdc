/*
 * Defines the view and presenter interfaces for order screens, each typed to the other through
 * BaseContract generics. The presenter takes its request data in a Bundle or as an order id. The
 * view receives results through callbacks such as showDetail, submitSuccess, submitFailed and the
 * two pay-info callbacks. Both sides also extend the pagination contract, so the view pages
 * through MyOrder.Item entries.
 */
package com.telvivo.mzgs.contract;

import android.os.Bundle;

import com.telvivo.mzgs.data.model.AppAliPay;
import com.telvivo.mzgs.data.model.ApplyWxPay;
import com.telvivo.mzgs.data.model.MyOrder;
import com.telvivo.mzgs.data.model.OrderDetail;
import com.telvivo.mzgs.data.model.OrderSubmitResult;
import com.telvivo.mzgs.interfaze.PostIView;
import com.telvivo.mzgs.interfaze.PreIView;

public interface OrderContract {
    interface IView extends BaseContract.BaseIView<IPresenter>, PreIView, PostIView, AbsPaginationContract.IView<MyOrder.Item> {
        void showDetail(OrderDetail detail);

        void localAppAliPay(AppAliPay payInfo);

        void localApplyWxPay(ApplyWxPay payInfo);

        void submitSuccess(OrderSubmitResult result);

        void submitFailed(String reason);

        void calcleOrderByIdView( String id);

        void leavingSuccess();
    }

    interface IPresenter extends BaseContract.BaseIPresenter<IView>, AbsPaginationContract.IPresenter {
        void submit(Bundle bundle);

        void pay(Bundle bundle);

        void detail(Bundle bundle);

        void beginAppAliPay(String orderId);

        void beginApplyWxPay(String orderId);

        /**
         * Returns an OrderDetail directly, unlike the other presenter methods, which return
         * nothing.
         */
        OrderDetail getDetail();

        void calcleOrderById( String orderId );

        void sendLeaving(Bundle bundle);
    }
}
