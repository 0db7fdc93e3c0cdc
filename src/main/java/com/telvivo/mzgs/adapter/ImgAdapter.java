/*
 * Shows a post's images in a grid, loading each from its URL. The layout for every item depends
 * only on the total count. The inner decoration is built from an adapter instance and spaces the
 * cells using that adapter's count.
 */
package com.telvivo.mzgs.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.data.model.Img;
import com.telvivo.mzgs.util.Glides;
import com.github.evderel.baserecyclerview.widget.BaseViewHolder;

import java.util.regex.Pattern;

public class ImgAdapter extends AbsArrayAdapter<BaseViewHolder, Img> {
    private static final String TAG = ImgAdapter.class.getSimpleName();
    private static final Pattern PATTERN_IMG = Pattern.compile(".*-(.*&.*)\\.");
    private static final float SCALE = 9f / 16f;

    public ImgAdapter(Context ctxt) {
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
     * The view type is a layout id that onBuildViewHolder inflates as is. Since it depends on the
     * count alone, every item shares one type: 1 image gets the long layout, 2 get the two-up
     * layout, and 3 or more get the multi layout.
     */
    @Override
    public int getItemViewType(int position) {
        final int resId;
        int count = getItemCount();
        if (count == 1) {
            resId = R.layout.item_img_long; // item 1
        } else if (count == 2) {
            resId=R.layout.item_img_2; // square for 2
        } else {
            resId=R.layout.item_img_3; // square for other multiple
        }
        return resId;
    }

    /**
     * An inner class, so it is created as adapter.new ImgItemDecor() and reads the item count of
     * the adapter that created it.
     */
    public class ImgItemDecor extends RecyclerView.ItemDecoration {
        int itemOffset = getContext().getResources().getDimensionPixelSize(R.dimen.item_offset_4dp);
        int itenEdgeOffset = getContext().getResources().getDimensionPixelSize(R.dimen.item_offset_16dp);

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            final int count = ImgAdapter.this.getItemCount();
            GridLayoutManager glm = (GridLayoutManager) parent.getLayoutManager();
            int spanCount = glm.getSpanCount();
            int pos = parent.getChildAdapterPosition(view);
            int left = pos == 0 ? itenEdgeOffset : (pos == getItemCount() - 1 ? itenEdgeOffset : itemOffset);
            int top = 0;
            // Counts up to 3 get no top gap. With 4 images, positions 2 and 3 get itemOffset on
            // top; with 5, positions 3 and 4 do, while positions 0 to 2 stay at 0.
            if (count > 3) {
                if (count == 4) {
                    top = pos > 1 ? itemOffset : 0;
                } else {
                    top = pos > 2 ? itemOffset : 0;
                }
            }
            // The last item gets no right gap and every other item gets itemOffset. With 3 images,
            // positions 0 and 1 are padded on the right and position 2 is not.
            int right = pos == getItemCount() - 1 ? 0 : itemOffset;
            outRect.set(0, top, right, 0);
        }
    }
}
