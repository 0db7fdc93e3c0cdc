/*
 * Shows the images picked for a post in a list, followed by one extra trailing cell that uses the
 * add layout. getItemCount reports one more than the base count, getItemViewType gives that last
 * position the add layout, and onPopulateViewHolder skips it, so getItem is never asked for that
 * extra index.
 */
package com.telvivo.mzgs.adapter;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.util.Glides;
import com.esafirm.imagepicker.model.Image;
import com.github.evderel.baserecyclerview.widget.BaseViewHolder;

public class PostingImgAdapter extends AbsArrayAdapter<BaseViewHolder, Image> {

    private final static String TAG = PostingImgAdapter.class.getSimpleName();
    private Fragment mFrag;

    public PostingImgAdapter(Fragment fragment) {
        super(fragment.getContext());
        mFrag = fragment;
    }

    @Override
    public BaseViewHolder onBuildViewHolder(ViewGroup parent, int viewType) {
        // The view type is itself a layout resource id, so it is inflated directly with no
        // mapping.
        return new BaseViewHolder(getLayoutInflater().inflate(viewType, parent, false)) {

        };
    }

    @Override
    public void onPopulateViewHolder(BaseViewHolder holder, int position) {
        if (position != getItemCount() - 1) {
            Image item = getItem(position);
            Glides.loadFromResource(item.getPath(),
                    holder.getView(R.id.img));
        }

    }

    @Override
    public int getItemViewType(int position) {
        return position == getItemCount() - 1
                ? R.layout.item_img_posting_add
                : R.layout.item_img_posting;
    }

    @Override
    public int getItemCount() {
        // With no images picked this is 1, so the add cell is shown on its own.
        return super.getItemCount() + 1;
    }
}
