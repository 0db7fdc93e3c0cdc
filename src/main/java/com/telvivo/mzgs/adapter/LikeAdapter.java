/*
 * Fills one row per like with the user's avatar and nickname. The avatar goes through the avatar
 * loader rather than the plain image loader.
 */
package com.telvivo.mzgs.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.data.model.Like;
import com.telvivo.mzgs.util.Glides;
import com.github.evderel.baserecyclerview.widget.BaseViewHolder;

public class LikeAdapter extends AbsArrayAdapter<BaseViewHolder, Like.Item> {
    private static final String TAG=LikeAdapter.class.getSimpleName();

    public LikeAdapter(Context ctxt) {
        super(ctxt);
    }

    @Override
    public BaseViewHolder onBuildViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(getLayoutInflater().inflate(R.layout.item_like,parent,false)){};
    }

    @Override
    public void onPopulateViewHolder(BaseViewHolder holder, int position) {
        // Both views are set on every bind, so a recycled row shows only the user at this
        // position.
        Like.Item item = getItem(position);
        Glides.loadAvatarFormUrl(item.headimg,holder.getView(R.id.avater));
        ((TextView)holder.getView(R.id.name)).setText(item.nickname);
    }
}
