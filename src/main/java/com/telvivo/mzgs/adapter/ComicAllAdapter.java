/*
 * Binds comic list rows: each Comic.Item fills one item_comic_all view with its cover image,
 * title, follow count, date, address, an optional tag and an optional sale-state label. Rows are
 * inflated by onBuildViewHolder and filled by onPopulateViewHolder, which AbsArrayAdapter calls
 * with the position of the item to show.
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

public class ComicAllAdapter extends AbsArrayAdapter<BaseViewHolder, Comic.Item> {

    private static final String TAG = ComicAllAdapter.class.getSimpleName();

    public ComicAllAdapter(Context ctxt) {
        super(ctxt);
    }

    @Override
    public BaseViewHolder onBuildViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(getLayoutInflater().inflate(R.layout.item_comic_all, parent,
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
        // Only the text before the first comma of notes is shown; for example "hot,new" shows
        // "hot". Null or empty notes hide the tag. Visibility is set in both branches because a
        // recycled holder would otherwise keep the previous row's state.
        if (Predications.isNullOrEmpty(tag)) {
            tagView.setVisibility(View.GONE);
        } else {
            String[] splits = tag.split(",");
            tagView.setText(splits[0]);
            tagView.setVisibility(View.VISIBLE);
        }
        final TextView sellState = holder.getView(R.id.sellState);
        // The null check lets a layout without a sellState view skip the sale label. When the view
        // exists, it stays hidden unless Apps.isSell reports the item as on sale.
        if (sellState != null) {
            boolean isSell = Apps.isSell(item.ispay);
            if (!isSell) {
                sellState.setVisibility(View.GONE);
            } else {
                sellState.setText(Apps.getSellStateStr(item.issaleover));
                sellState.setVisibility(View.VISIBLE);
            }
        }
    }
}
