/*
 * Lists paid orders a page at a time, requesting with "type" set to "1". A pull at the top
 * refreshes and a pull at the bottom loads more; showItems replaces or appends to match, and
 * onEndOfPage leaves only the top pull. A tap opens OrderPendingDetailActivity with the order id
 * and type true, so that screen shows the ticket. Any EventBusOrderPay event triggers a refresh.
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
import com.telvivo.mzgs.adapter.OrderPayedAdapter;
import com.telvivo.mzgs.contract.AbsPaginationContract;
import com.telvivo.mzgs.data.model.MyOrder;
import com.telvivo.mzgs.eventbus.EventBusOrderPay;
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

/**
 * 已付款订单
 */

public class OrderPayedFragment extends OrderModuleFragment
        implements BaseAdapter.OnItemClickListener {

    private OrderPayedAdapter mAdapter;

    private SwipyRefreshLayout mSrl;

    private RecyclerView mRv;

    /**
     * Built once in onCreate and sent with every load, so the order type never changes while the
     * fragment lives.
     */
    private Map<String, String> mArgs;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; events arrive only between the two.
        EventBus.getDefault().register(this);
        mArgs = Datas.argsStrOf("type", "1");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onBuildView(LayoutInflater inflater,
                               ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.list_view, container, false);
    }

    @Override
    public void onInitView(View root) {

        mSrl = root.findViewById(R.id.srl);
        mSrl.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                // A top pull means refresh and a bottom pull means more; the presenter decides
                // which page that is.
                if (direction == SwipyRefreshLayoutDirection.TOP) {
                    presenter.loadItems(AbsPaginationContract.UpdateType.TYPE_REFRESH, mArgs);
                } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
                    presenter.loadItems(AbsPaginationContract.UpdateType.TYPE_MORE, mArgs);
                }
            }
        });

        mAdapter = new OrderPayedAdapter(getActivity());
        mRv = root.findViewById(R.id.rv);
        mRv.setAdapter(mAdapter);

        mRv.addItemDecoration(new MyDividerItemDecoration(getContext(),
                LinearLayoutManager.VERTICAL,
                new Rect(0, 20, 0, 0)));

        // Only clicks on R.id.itemView inside a row reach onItemClick.
        mAdapter.clickTargets(R.id.itemView).listenClickEvent(this);

    }

    @Override
    protected void startLoading() {
        // The first load uses TYPE_DEFAULT, which showItems handles like a refresh.
        presenter.loadItems(AbsPaginationContract.UpdateType.TYPE_DEFAULT, mArgs);
    }

    @Override
    public void showItems(AbsPaginationContract.UpdateType updateType, List<MyOrder.Item> items) {
        if (updateType == AbsPaginationContract.UpdateType.TYPE_DEFAULT
                || updateType == AbsPaginationContract.UpdateType.TYPE_REFRESH) {
            // After a refresh, pulling up must work again, because an earlier onEndOfPage may have
            // left only TOP.
            mSrl.setDirection(SwipyRefreshLayoutDirection.BOTH);
            mAdapter.invalidate(items);
        } else if (updateType == AbsPaginationContract.UpdateType.TYPE_MORE) {
            // TYPE_MORE appends the next page after the rows already shown.
            mAdapter.insertAll(items);
        }
    }

    @Override
    public void onEndOfPage() {
        // No further pages exist, so only a refresh pull is still offered.
        mSrl.setDirection(SwipyRefreshLayoutDirection.TOP);
    }

    @Override
    public void clearPreUi() {
        super.clearPreUi();
        // Stops the refresh spinner together with the base cleanup.
        mSrl.setRefreshing(false);
    }

    @Override
    public void onItemClick(RecyclerView parent, View view) {
        // The clicked view may sit inside a row, so it is first mapped to its row and then to an
        // adapter position.
        MyOrder.Item item = mAdapter.getItem(
                parent.getChildAdapterPosition(parent.findContainingItemView(view)));
        Intent intent = new Intent(getContext(), OrderPendingDetailActivity.class);
        intent.putExtra("iId", item.orderid);
        // type true makes OrderPendingDetailFragment show the ticket block instead of the pay and
        // cancel bar.
        intent.putExtra("type", true);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventBusListener(EventBusOrderPay message) {
        // Every action reloads the list, e.g. 1 after a payment from the personal order list or 2
        // after a cancel.
        presenter.loadItems(AbsPaginationContract.UpdateType.TYPE_REFRESH, mArgs);
    }

    @Override
    public void calcleOrderByIdView(String orderid) {

    }
}
