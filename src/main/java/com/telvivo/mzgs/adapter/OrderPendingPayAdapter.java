/*
 * Binds rows for orders awaiting payment, with the same field layout as purchased orders but its
 * own item layout. The creation timestamp is split on spaces into a date part and a time part.
 */
package com.telvivo.mzgs.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.data.model.MyOrder;
import com.github.evderel.baserecyclerview.widget.BaseViewHolder;

/**
 * @des ${带付款订单适配器}
 */
public class OrderPendingPayAdapter extends AbsArrayAdapter<BaseViewHolder, MyOrder.Item> {

    public OrderPendingPayAdapter(Context ctxt) {
        super(ctxt);
    }

    @Override
    public BaseViewHolder onBuildViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(getLayoutInflater().inflate(R.layout.item_order_pending_pay, parent, false)) {};
    }

    @Override
    public void onPopulateViewHolder(BaseViewHolder holder, int position) {
        MyOrder.Item item = getItem(position);

        // createdate needs a space between its date and time. "D T" gives "D" and "T", while a
        // value with no space has no second element, and createDate[1] then throws
        // ArrayIndexOutOfBoundsException.
        String[] createDate = item.createdate.split(" ");
        TextView orderDate = holder.getView(R.id.orderDate);
        orderDate.setText(createDate[0]);
        TextView orderTime = holder.getView(R.id.orderTime);
        orderTime.setText(createDate[1]);

        TextView tvName = holder.getView(R.id.name);
        tvName.setText(item.title);
        TextView tvCount = holder.getView(R.id.count);
        // num is shown with the 张 measure word appended, so 3 becomes "3张".
        tvCount.setText(item.num + "张");

        TextView tvDate = holder.getView(R.id.date);
        tvDate.setText(item.showdate);
        TextView location = holder.getView(R.id.location);
        location.setText(item.address);
    }
}
