/*
 * Fills a fixed-size list of collection rows. Each row is inflated from one layout and holds a
 * nested RecyclerView of images, and image clicks inside a row go to the click listener this outer
 * adapter holds.
 */
package com.telvivo.mzgs.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.telvivo.mzgs.R;
import com.github.evderel.baserecyclerview.widget.BaseViewHolder;

/**
 * @des ${我的收藏}
 */
public class MyCollectionAdapter extends AbsArrayAdapter<BaseViewHolder, Object> {

    public MyCollectionAdapter(Context ctxt) {
        super(ctxt);
    }

    @Override
    public BaseViewHolder onBuildViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(getLayoutInflater().inflate(R.layout.item_my_collection, parent, false)) {};
    }

    @Override
    public void onPopulateViewHolder(BaseViewHolder holder, int position) {
        RecyclerView rv = holder.getView(R.id.rv);
        // A recycled holder keeps the ImgAdapter set on an earlier bind. A new one is created, and
        // its click wiring added, only the first time this row view is bound.
        ImgAdapter adapter = (ImgAdapter) rv.getAdapter();
        if (adapter == null) {
            adapter = new ImgAdapter(getContext());
            adapter.clickTargets(R.id.imgItem).listenClickEvent(getClickListener());
        }
        rv.setAdapter(adapter);
    }

    @Override
    public int getItemCount() {
        // Ten rows are reported whatever data the base adapter holds.
        return 10;
    }
}
