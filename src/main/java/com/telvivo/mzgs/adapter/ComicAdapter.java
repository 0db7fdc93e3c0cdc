/*
 * Binds Comic.Item entries to item_comic rows and inherits the login-gated click handling of
 * AbsArrayAdapter. Each row shows the item's image, title, follow-count text, date and address. It
 * also shows a tag taken from the first comma-separated entry of notes and, when the row has the
 * view, a sell-state label.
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

public class ComicAdapter extends AbsArrayAdapter<BaseViewHolder, Comic.Item> {
    private static final String TAG = ComicAdapter.class.getSimpleName();

    public ComicAdapter(Context ctxt) {
        super(ctxt);
    }

    @Override
    public BaseViewHolder onBuildViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(getLayoutInflater()
                .inflate(R.layout.item_comic, parent, false)){};
    }

    @Override
    public void onPopulateViewHolder(BaseViewHolder holder, int position) {
        Comic.Item item = getItem(position);
        Glides.loadFormUrl(item.imgpath, holder.getView(R.id.img));
        ((TextView)holder.getView(R.id.name)).setText(item.title);
        ((TextView)holder.getView(R.id.followCount))
                .setText(Apps.getFollowCountStr(item.gzcount));
        ((TextView)holder.getView(R.id.date)).setText(item.showdate);
        ((TextView)holder.getView(R.id.addr)).setText(item.address);

        TextView tagView = holder.getView(R.id.tag);
        // Visibility is set in both branches because view holders are reused, and a row could
        // otherwise keep a previous item's tag.
        String tags = item.notes;
        if(Predications.isNullOrEmpty(tags)) {
            tagView.setVisibility(View.GONE);
        } else {
            // Only the first entry is shown, so notes "a,b" display "a".
            tagView.setText(tags.split(",")[0]);
            tagView.setVisibility(View.VISIBLE);
        }

        TextView sellState = holder.getView(R.id.sellState);
        // The row may lack a sellState view, in which case sell state is skipped entirely.
        if(sellState != null) {
            boolean isSell = Apps.isSell(item.ispay);
            // The label is hidden when Apps.isSell(ispay) is false. Otherwise its text comes from
            // issaleover through Apps.getSellStateStr.
            if(!isSell) {
                sellState.setVisibility(View.GONE);
            } else {
                sellState.setText(Apps.getSellStateStr(item.issaleover));
                sellState.setVisibility(View.VISIBLE);
            }
        }
    }
}
