package com.telvivo.mzgs.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.data.model.Addr;
import com.github.evderel.baserecyclerview.widget.BaseViewHolder;

public class AddrAdapter
        extends AbsArrayAdapter<BaseViewHolder, Addr> {

    public AddrAdapter(Context ctxt) {
        super(ctxt);
    }

    @Override
    public BaseViewHolder onBuildViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(getLayoutInflater()
                .inflate(R.layout.item_addr, parent, false)){};
    }

    @Override
    public void onPopulateViewHolder(BaseViewHolder holder, int position) {

        Addr item = getItem(position);
        boolean selected = item.selected;
        // A selected item relabels the change view and removes all compound drawables from the
        // address text; any other gets the plain row back, as a reused holder may show a selected one.
        if(selected) {
            ((TextView)holder.getView(R.id.change)).setText("已选地区");
            ((TextView)holder.getView(R.id.addr))
                    .setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        } else {
            ((TextView)holder.getView(R.id.change)).setText("");
            ((TextView)holder.getView(R.id.addr))
                    .setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.account_arrow,0);
        }
        ((TextView)holder.getView(R.id.addr)).setText(item.areaname);
    }

    /**
     * Only position 0 is checked, so a selected address is expected first. An empty adapter gives
     * false.
     */
    public boolean hasSelectedAddr() {
        boolean has = false;
        if(getItemCount() > 0) {
            Addr item = getItem(0);
            has = item.selected;
        }
        return has;
    }
}
