/*
 * Puts one header, inflated from its layout, above the wrapped list adapter.
 */
package com.telvivo.mzgs.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.telvivo.mzgs.R;
import com.github.evderel.baserecyclerview.widget.BaseAdapter;
import com.github.evderel.baserecyclerview.widget.BaseViewHolder;

public class GroupMyHeaderAdapter extends AbsHeaderAdapter {
    public GroupMyHeaderAdapter(Context ctxt, BaseAdapter adapter) {
        super(ctxt, adapter);
    }

    @Override
    public BaseViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(getLayoutInflater().inflate(R.layout.header_my_group,parent,false)){};
    }

    /**
     * Binding does nothing, so the header shows only what its layout holds. The header count is
     * fixed at 1 and does not depend on any header data.
     */
    @Override
    public void onBindHeaderViewHolder(BaseViewHolder vh, int position) {

    }

    @Override
    public int getHeaderCount() {
        return 1;
    }
}
