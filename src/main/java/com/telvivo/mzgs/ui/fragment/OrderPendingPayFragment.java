/*
 * Shows orders still awaiting payment as a paged list, loaded through the inherited presenter with
 * one fixed argument map. The first page comes from startLoading, a pull from the top reloads, and
 * a pull from the bottom asks for more; the presenter answers through showItems, onEndOfPage and
 * clearPreUi. Tapping a row opens the order detail screen, while tapping its pay button opens the
 * payment screen with that order's figures. Any EventBusOrderPay event posted while the fragment
 * is registered, between onCreate and onDestroy, reloads the list as a refresh.
 */
package com.telvivo.mzgs.ui.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.adapter.OrderPendingPayAdapter;
import com.telvivo.mzgs.contract.AbsPaginationContract;
import com.telvivo.mzgs.data.model.MyOrder;
import com.telvivo.mzgs.data.model.OrderSubmitResult;
import com.telvivo.mzgs.eventbus.EventBusOrderPay;
import com.telvivo.mzgs.ui.activity.OrderPayActivity;
import com.telvivo.mzgs.ui.activity.OrderPendingDetailActivity;
import com.telvivo.mzgs.ui.widget.MyDividerItemDecoration;
import com.telvivo.mzgs.util.Datas;
import com.github.evderel.baserecyclerview.widget.BaseAdapter;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//待付款
public class OrderPendingPayFragment extends OrderModuleFragment
        implements BaseAdapter.OnItemClickListener {

    private SwipyRefreshLayout mSrl;
    private RecyclerView mRv;
    private OrderPendingPayAdapter mAdapter;
    /**
     * Built once in onCreate from the single pair type=0 and handed unchanged to every loadItems
     * call, so every load sends the same request arguments.
     */
    private Map<String, String> mArgs;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Matched by the unregister in onDestroy; otherwise the default bus would keep holding the
        // destroyed fragment and keep delivering events to it.
        EventBus.getDefault().register(this);
        mArgs = Datas.argsStrOf("type", "0");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onBuildView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        return inflater.inflate(R.layout.list_view, container, false);
    }

    @Override
    public void onInitView(View root) {
        mSrl = root.findViewById(R.id.srl);
        mSrl.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {

                // Direction tells which edge was pulled: TOP restarts paging with a refresh,
                // BOTTOM requests more items.
                if (direction == SwipyRefreshLayoutDirection.TOP) {
                    presenter.loadItems(AbsPaginationContract
                            .UpdateType.TYPE_REFRESH, mArgs);
                } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
                    presenter.loadItems(AbsPaginationContract
                            .UpdateType.TYPE_MORE, mArgs);
                }
            }
        });
        mAdapter = new OrderPendingPayAdapter(getActivity());
        mRv = root.findViewById(R.id.rv);
        mRv.setAdapter(mAdapter);
        mRv.addItemDecoration(new MyDividerItemDecoration(getContext(),
                                                          LinearLayoutManager.VERTICAL,
                                                          new
                                                                  Rect(0, 20,
                                                                       0, 0)));
        // Both the whole row and its pay button report to onItemClick, which tells them apart by
        // view id.
        mAdapter.clickTargets(R.id.itemView, R.id.pay).listenClickEvent(this);
    }

    @Override
    protected void startLoading() {
        presenter.loadItems(AbsPaginationContract.UpdateType.TYPE_DEFAULT, mArgs);
    }

    @Override
    public void showItems(AbsPaginationContract.UpdateType type,
                          List<MyOrder.Item> items) {
        // Default and refresh loads replace the adapter contents, and the direction is reset to
        // BOTH because onEndOfPage may have limited it to TOP, while a fresh first page can have
        // further pages again.
        if (type == AbsPaginationContract.UpdateType.TYPE_DEFAULT
                || type == AbsPaginationContract.UpdateType.TYPE_REFRESH) {
            mSrl.setDirection(SwipyRefreshLayoutDirection.BOTH);
            mAdapter.invalidate(items);
        } else if (type == AbsPaginationContract.UpdateType.TYPE_MORE) {
            // A further page is appended after the existing rows rather than replacing them.
            mAdapter.insertAll(items);
        }
    }

    @Override
    public void onEndOfPage() {
        // 加载完所有后（分页为最后一页）
        // 禁用底部刷新事件
        mSrl.setDirection(SwipyRefreshLayoutDirection.TOP);
    }

    @Override
    public void clearPreUi() {
        super.clearPreUi();
        // Hides the spinner at either edge, whichever direction started the load.
        mSrl.setRefreshing(false);
    }

    @Override
    public void onItemClick(RecyclerView parent, View view) {
        // The tapped view may be the pay button nested inside a row, so the row's item view is
        // found first and its adapter position selects the order.
        MyOrder.Item item = mAdapter.getItem(parent.getChildAdapterPosition(parent
                                                                                    .findContainingItemView
                                                                                            (view)));
        switch (view.getId()) {
            case R.id.pay:
                OrderSubmitResult result = new OrderSubmitResult();
                // num arrives as text and is parsed to an int here; a value that is not a whole
                // number throws NumberFormatException.
                result.count = Integer.valueOf(item.num);
                result.price = item.price;
                result.date = item.createdate;
                result.number = item.number;
                OrderPayActivity.startActivityFromMyorder(getContext(), result);
                break;
            default:
                //跳转2待付款详情
                Intent detail = new Intent(getContext(), OrderPendingDetailActivity.class);
                // Only the order id is passed, under the key iId.
                detail.putExtra("iId", item.orderid);
                getContext().startActivity(detail);
                break;
        }
    }

    /**
     * POSTING runs the handler on whatever thread posted the event, and it asks for a refresh just
     * as a pull from the top does.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventBusListener(EventBusOrderPay eventBus) {
        presenter.loadItems(AbsPaginationContract
                                    .UpdateType.TYPE_REFRESH, mArgs);
    }

}
