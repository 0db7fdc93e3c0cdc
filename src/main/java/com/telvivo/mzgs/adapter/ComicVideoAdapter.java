/*
 * Binds video rows from Videos.Item: cover image, title, date, description, comment count, and a
 * like checkbox that carries the like count as its text.
 */
package com.telvivo.mzgs.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.data.model.Videos;
import com.telvivo.mzgs.util.Apps;
import com.telvivo.mzgs.util.Glides;
import com.github.evderel.baserecyclerview.widget.BaseViewHolder;

public class ComicVideoAdapter extends AbsArrayAdapter<BaseViewHolder, Videos.Item> {

    private static final String TAG = ComicVideoAdapter.class.getSimpleName();

    public ComicVideoAdapter(Context ctxt) {
        super(ctxt);
    }

    @Override
    public BaseViewHolder onBuildViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(getLayoutInflater().inflate(R.layout.item_comic_video, parent,
                false)
        ) {};
    }

    @Override
    public void onPopulateViewHolder(BaseViewHolder holder, int position) {
        Videos.Item item = getItem(position);
        Glides.loadFormUrl(item.vedioimg, holder.getView(R.id.img));
        ((TextView) holder.getView(R.id.title)).setText(item.title);
        ((TextView) holder.getView(R.id.date)).setText(item.createtimes);
        ((TextView) holder.getView(R.id.content)).setText(item.info);
        ((TextView) holder.getView(R.id.comment)).setText(item.commnum);
        // The like count is the CheckBox's own label, and Apps.initLike applies the isdz like
        // state to that same box, so a recycled row shows the current item's count and state.
        CheckBox likeBox = holder.getView(R.id.like);
        likeBox.setText(item.goodnum);
        Apps.initLike(likeBox, item.isdz);
    }
}
