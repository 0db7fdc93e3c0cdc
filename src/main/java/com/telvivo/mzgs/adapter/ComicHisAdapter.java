/*
 * Fills history-list rows from Comic.Item objects, showing cover image, title, follow count, date,
 * address and an optional tag in the item_comic_his layout. It binds the same fields as the
 * all-comics list but has no sale-state label.
 */
package com.telvivo.mzgs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.data.model.Comic;
import com.telvivo.mzgs.util.Apps;
import com.telvivo.mzgs.util.Glides;
import com.github.evderel.baserecyclerview.util.Predications;
import com.github.evderel.baserecyclerview.widget.BaseViewHolder;

public class ComicHisAdapter extends AbsArrayAdapter<BaseViewHolder, Comic.Item> {

    private static final String TAG = ComicHisAdapter.class.getSimpleName();

    public ComicHisAdapter(Context ctxt) {
        super(ctxt);
    }

    @Override
    public BaseViewHolder onBuildViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(getLayoutInflater().inflate(R.layout.item_comic_his, parent,
                false)
        ) {};
    }

    @Override
    public void onPopulateViewHolder(BaseViewHolder holder, int position) {
        Comic.Item item = getItem(position);
        Glides.loadFormUrl(item.imgpath, holder.getView(R.id.img));
        ((TextView) holder.getView(R.id.name)).setText(item.title);
        ((TextView) holder.getView(R.id.followCount)).setText(
                Apps.getFollowCountStr(item.gzcount)
        );
        ((TextView) holder.getView(R.id.date)).setText(item.showdate);
        ((TextView) holder.getView(R.id.addr)).setText(item.address);
        final TextView tagView = holder.getView(R.id.tag);
        final String tag = item.notes;
        // The tag shows only the text before the first comma of notes; for example "drama,live"
        // becomes "drama", and null or empty notes hide it. Visibility is set in both branches
        // because a recycled holder may still show a previous row's tag.
        if (Predications.isNullOrEmpty(tag)) {
            tagView.setVisibility(View.GONE);
        } else {
            String[] splits = tag.split(",");
            tagView.setText(splits[0]);
            tagView.setVisibility(View.VISIBLE);
        }
    }
}
