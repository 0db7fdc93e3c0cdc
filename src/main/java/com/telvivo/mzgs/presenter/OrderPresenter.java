/*
 * Drives the order screens: cancelling an order, requesting data for applyWxPay and appAliPay,
 * posting content through leaving, loading and caching an order's detail, submitting a new order
 * and paging through the user's orders. Each method builds a JSON body with Datas.paramsJsonOf,
 * usually including the user id from Apps.getUserId(), and registers the request with pushTask.
 * Cancel and the two payment calls use a plain SimpleNetCallback and drive the post UI themselves,
 * while the others rely on PreCallback or PostCallback bound to the view. detail stores its result
 * in mDetail for getDetail, and loadItems keeps the current page in mPage.
 */
package com.telvivo.mzgs.presenter;

import android.os.Bundle;

import com.telvivo.mzgs.contract.AbsPaginationContract;
import com.telvivo.mzgs.contract.OrderContract;
import com.telvivo.mzgs.data.model.AppAliPay;
import com.telvivo.mzgs.data.model.ApplyWxPay;
import com.telvivo.mzgs.data.model.MyOrder;
import com.telvivo.mzgs.data.model.OrderDetail;
import com.telvivo.mzgs.data.model.OrderMenu;
import com.telvivo.mzgs.data.model.OrderSubmitResult;
import com.telvivo.mzgs.net.AppEcho;
import com.telvivo.mzgs.net.AppExp;
import com.telvivo.mzgs.net.NetCallback;
import com.telvivo.mzgs.net.NetObserver;
import com.telvivo.mzgs.net.PostCallback;
import com.telvivo.mzgs.net.PreCallback;
import com.telvivo.mzgs.util.Apps;
import com.telvivo.mzgs.util.Datas;
import com.telvivo.mzgs.util.Intents;
import com.telvivo.mzgs.util.Logger;
import com.telvivo.mzgs.util.Rxs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderPresenter extends NetPresenter<OrderContract.IView> implements OrderContract.IPresenter {

    /**
     * Page of the latest orders request, starting at 1; loadItems and its callbacks share it.
     */
    private int mPage = 1;

    /**
     * Last order detail loaded by detail(); null until a load succeeds, and left unchanged when a
     * later load fails.
     */
    private OrderDetail mDetail;

    @Override
    public void start() {
    }

    /**
     * The order id is final so the success callback can pass the same id back through
     * calcleOrderByIdView.
     */
    @Override public void calcleOrderById(final String orderid) {
        String userId = Apps.getUserId();
        String json = Datas.paramsJsonOf(
                "orderid", orderid
                , "userid", userId
        );
        pushTask(Rxs.applyBase(service.calcleOrderById(json))
                        .subscribeWith(new NetObserver<>(new NetCallback.SimpleNetCallback<Void>() {
                            @Override
                            public void onPrepare() {
                                view.showPostPrepareUi();
                            }
                            @Override
                            public void onEcho(AppEcho<Void> echo) {
                                view.calcleOrderByIdView(orderid);
                            }
                            @Override
                            public void onFailure(AppExp e) {
                                view.showPostFailureUi(e.msg());
                                // Errors are logged under TAG in addition to being shown, as in
                                // the two payment calls below.
                                Logger.e(TAG, "onFailure==" + e.msg());
                            }
                            @Override
                            public void onPeace() {
                                view.clearPostUi();
                            }
                        }))
        );
    }

    @Override public void beginApplyWxPay(String orderNum) {
        // Only the order number is sent; no user id is added for this request.
        String json = Datas.paramsJsonOf("number", orderNum);
        pushTask(Rxs.applyBase(service.applyWxPay(json))
                        .subscribeWith(new NetObserver<>(new NetCallback.SimpleNetCallback<ApplyWxPay>() {
                            @Override
                            public void onPrepare() {
                                view.showPostPrepareUi();
                            }
                            @Override
                            public void onEcho(AppEcho<ApplyWxPay> echo) {
                                ApplyWxPay data = echo.getData();
                                view.localApplyWxPay(data);
                            }
                            @Override
                            public void onFailure(AppExp e) {
                                view.showPostFailureUi(e.msg());
                                Logger.e(TAG, "onFailure==" + e.msg());
                            }
                            @Override
                            public void onPeace() {
                                view.clearPostUi();
                            }
                        }))
        );
    }

    @Override public void beginAppAliPay(String orderNum) {
        // Mirrors beginApplyWxPay, with the AppAliPay result going to localAppAliPay.
        String json = Datas.paramsJsonOf("number", orderNum);
        pushTask(Rxs.applyBase(service.appAliPay(json))
                        .subscribeWith(new NetObserver<>(new NetCallback.SimpleNetCallback<AppAliPay>() {
                            @Override
                            public void onPrepare() {
                                view.showPostPrepareUi();
                            }
                            @Override
                            public void onEcho(AppEcho<AppAliPay> echo) {
                                AppAliPay data = echo.getData();
                                view.localAppAliPay(data);
                            }
                            @Override
                            public void onFailure(AppExp e) {
                                view.showPostFailureUi(e.msg());
                                Logger.e(TAG, "onFailure==" + e.msg());
                            }
                            @Override
                            public void onPeace() {
                                view.clearPostUi();
                            }
                        }))
        );
    }

    @Override public void sendLeaving(Bundle bundle) {
        String userId = Apps.getUserId();
        // content is read from the Bundle and sent with the user id; a missing key yields null.
        String content = bundle.getString("content");
        String json = Datas.paramsJsonOf(
                  "userid", userId
                , "content", content
        );
        // PostCallback bound to the view supplies preparation and failure handling; only success
        // is overridden to call leavingSuccess.
        pushTask(Rxs.applyBase(service.leaving(json))
                .subscribeWith(new NetObserver<>(new PostCallback<Void>(view) {
                    @Override
                    public void onEcho(AppEcho<Void> echo) {
                        view.leavingSuccess();
                    }
                }))
        );
    }

    @Override
    public void detail(Bundle bundle) {
        // The order id travels in the Bundle under iId and is sent to the service as orderid.
        String id = bundle.getString("iId");
        String userId = Apps.getUserId();
        String json = Datas.paramsJsonOf("userid", userId, "orderid", id);
        pushTask(Rxs.applyBase(service.orderDetail(json))
                .subscribeWith(new NetObserver<>(new PreCallback<OrderDetail>(view) {
                    @Override
                    public void onEcho(AppEcho<OrderDetail> echo) {
                        // Cached before updating the view, so getDetail returns the same object
                        // the view was just given.
                        mDetail = echo.getData();
                        view.showDetail(mDetail);
                    }
                    @Override
                    public void onFailure(AppExp e) {
                        super.onFailure(e);
                        // Besides the inherited failure handling, the error message is also shown
                        // through the post failure UI.
                        view.showPostFailureUi(e.msg());
                        Logger.e(TAG, "onFailure=" + e.msg());
                    }
                }))
        );
    }

    @Override
    public OrderDetail getDetail() {
        // May return null if detail() has not yet succeeded.
        return mDetail;
    }

    @Override
    public void submit(Bundle args) {
        String id = args.getString("iId");
        String userId = Apps.getUserId();
        String name = args.getString("name");
        String phone = args.getString("phone");
        String price = args.getString("price");

        // Each menu adds its value plus a trailing comma, so two menus A (price 10, count 2) and B
        // (price 5, count 1) give item A,B, itemPrice 10,5, and itemnum 2,1, and the three lists
        // line up by position.
        String item = "";
        String itemPrice = "";
        String itemNum = "";

        // The entities extra must hold an ArrayList of OrderMenu; the unchecked cast assumes it.
        ArrayList<OrderMenu> menus = (ArrayList<OrderMenu>) Intents.getSerialData(args, "entities");
        for (OrderMenu menu : menus) {
            item = item + menu.name + ",";
            itemPrice = itemPrice + menu.price + ",";
            itemNum = itemNum + menu.count + ",";
        }

        // num is fixed at 1, while the price and the per-item lists come from the Bundle and the
        // menu loop.
        String json = Datas.paramsJsonOf(
                  "showid", id
                , "userid", userId
                , "nickname", name
                , "phone", phone
                , "price", price
                , "num", "1"
                , "item", item
                , "itemPrice", itemPrice
                , "itemnum", itemNum
        );
        Logger.e(TAG, "params==>" + json);
        // Success and failure each reach the view through a dedicated method, submitSuccess or
        // submitFailed, the latter in addition to PostCallback's own failure handling.
        pushTask(Rxs.applyBase(service.submitOrder(json))
                .subscribeWith(new NetObserver<>(new PostCallback<OrderSubmitResult>(view) {
                    @Override
                    public void onEcho(AppEcho<OrderSubmitResult> echo) {
                        view.submitSuccess(echo.getData());
                    }
                    @Override
                    public void onFailure(AppExp e) {
                        super.onFailure(e);
                        view.submitFailed(e.msg());
                        Logger.e(TAG, "onFailure=" + e.msg());
                    }
                }))
        );
    }

    @Override
    public void pay(Bundle args) {

    }

    @Override
    public void loadItems(final AbsPaginationContract.UpdateType type, Map<String, String> params) {
        // 页码处理
        if (type == AbsPaginationContract.UpdateType.TYPE_DEFAULT
                || type == AbsPaginationContract.UpdateType.TYPE_REFRESH) {
            // Default and refresh restart at page 1, and load-more advances by one before the
            // request is built.
            mPage = 1;
        } else if (type == AbsPaginationContract.UpdateType.TYPE_MORE) {
            mPage++;
        }

        String userId = Apps.getUserId();
        // params must be non-null; its type entry is forwarded to the service under the same key.
        String status = params.get("type");
        String json = Datas.paramsJsonOf("userid", userId, "type", status, "page", "" + mPage, "rows", "18");
        pushTask(Rxs.applyBase(service.myOrders(json))
                .subscribeWith(new NetObserver<>(new PreCallback<MyOrder>(view) {
                    @Override
                    public void onPrepare() {
                        // Only the initial load runs the inherited preparation step.
                        if (type == AbsPaginationContract.UpdateType.TYPE_DEFAULT) {
                            super.onPrepare();
                        }
                    }

                    @Override
                    public void onEcho(AppEcho<MyOrder> echo) {
                        MyOrder data = echo.getData();
                        List<MyOrder.Item> items = data.items;
                        view.showItems(type, items);
                        // 尝试是否已经到了最后一页了
                        int totalcount = data.totalcount;
                        // Page 4 with a totalcount of 60 gives 72 >= 60, so the view is told this
                        // is the last page.
                        boolean isEndOfPage = (mPage * 18) >= totalcount;
                        if (isEndOfPage) {
                            view.onEndOfPage();
                        }
                    }

                    @Override
                    public void onFailure(AppExp e) {
                        super.onFailure(e);
                        if (type == AbsPaginationContract.UpdateType.TYPE_MORE) {
                            // Undo the advance so retrying load-more fetches the failed page.
                            mPage--;
                        }
                    }
                }))
        );
    }
}
