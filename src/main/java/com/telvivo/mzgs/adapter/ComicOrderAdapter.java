/*
 * Lists order menu entries, each row showing name and price through the fs_order format string,
 * and collects the entries the user has chosen.
 */
package com.telvivo.mzgs.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.data.model.OrderMenu;
import com.github.evderel.baserecyclerview.widget.BaseViewHolder;

import java.util.ArrayList;

public class ComicOrderAdapter extends AbsArrayAdapter<BaseViewHolder, OrderMenu> {

    private static final String TAG = ComicOrderAdapter.class.getSimpleName();

    public ComicOrderAdapter(Context ctxt) {
        super(ctxt);
    }

    /**
     * Returns a new list of the entries whose count is above zero, in adapter order. Entries with
     * a count of zero or less are left out, and an empty list comes back when nothing is chosen.
     */
    public ArrayList<OrderMenu> getSelectedItems() {
        ArrayList<OrderMenu> items = new ArrayList<>();
        for (OrderMenu item : getItems()) {
            if (item.count > 0) {
                items.add(item);
            }
        }
        return items;
    }

    @Override
    public BaseViewHolder onBuildViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(getLayoutInflater().inflate(R.layout.item_comic_order_addr,
                parent, false)
        ) {};
    }

    @Override
    public void onPopulateViewHolder(BaseViewHolder holder, int position) {
        OrderMenu item = getItem(position);
        String content = getContext().getString(R.string.fs_order, item.name, item.price);
        ((TextView) holder.getView(R.id.info)).setText(content);
    }
}
