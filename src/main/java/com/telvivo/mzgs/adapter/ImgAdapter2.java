/*
 * Lists images one per item, loading each from its URL into a single layout.
 */
package com.telvivo.mzgs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.data.model.Img;
import com.telvivo.mzgs.util.Glides;
import com.github.evderel.baserecyclerview.widget.BaseViewHolder;

public class ImgAdapter2 extends AbsArrayAdapter<BaseViewHolder, Img> {
    private static final String TAG = ImgAdapter2.class.getSimpleName();
    public ImgAdapter2(Context ctxt) {
        super(ctxt);
    }

    @Override
    public BaseViewHolder onBuildViewHolder(ViewGroup parent, int viewType) {
        View itemView = getLayoutInflater().inflate(viewType, parent, false);
        return new BaseViewHolder(itemView) {
        };
    }

    @Override
    public void onPopulateViewHolder(BaseViewHolder holder, int position) {
        Img item = getItem(position);
        Glides.loadFormUrl(item.img, holder.getView(R.id.img));
    }

    /**
     * The view type is the layout id that onBuildViewHolder inflates. Unlike in ImgAdapter, it
     * does not change with the item count, so every item uses one layout at any list size.
     */
    @Override
    public int getItemViewType(int position) {
        return R.layout.item_img;
    }
}
