/*
 * Keeps ImgAdapter's binding and decoration but picks detail layouts: one for a single image, one
 * for two, and a square one for three or more, again chosen only by the total count.
 */
package com.telvivo.mzgs.adapter;

import android.content.Context;

import com.telvivo.mzgs.R;

public class ImgAdapterDetail extends ImgAdapter {
    private static final String TAG=ImgAdapterDetail.class.getSimpleName();

    public ImgAdapterDetail(Context ctxt) {
        super(ctxt);
    }

    @Override
    public int getItemViewType(int position) {
        final int resId;
        int count = getItemCount();
        if (count == 1) {
            resId = R.layout.item_img_detail; // item 1
        } else if (count == 2) {
            resId=R.layout.item_img_detail_2; // square for 2
        } else {
            resId=R.layout.item_img_detail_square; // square for other multiple
        }
        return resId;
    }
}
