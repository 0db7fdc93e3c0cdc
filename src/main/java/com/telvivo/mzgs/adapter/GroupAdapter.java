/*
 * Fills one row per group with its image, name and summary text, plus two counts, follows and
 * posts, each turned into display text by a helper before it is set.
 */
package com.telvivo.mzgs.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.data.model.Group;
import com.telvivo.mzgs.util.Apps;
import com.telvivo.mzgs.util.Glides;
import com.github.evderel.baserecyclerview.widget.BaseViewHolder;

public class GroupAdapter extends AbsArrayAdapter<BaseViewHolder, Group.Item> {
    private static final String TAG=GroupAdapter.class.getSimpleName();
    public GroupAdapter(Context ctxt) {
        super(ctxt);
    }

    @Override
    public BaseViewHolder onBuildViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(getLayoutInflater().inflate(R.layout.item_group,parent,false)){};
    }

    @Override
    public void onPopulateViewHolder(BaseViewHolder holder, int position) {
        // Each bind sets every view from the item, so a recycled row keeps nothing from the group
        // it showed before.
        Group.Item item = getItem(position);
        Glides.loadFormUrl(item.imgpath,holder.getView(R.id.img));
        ((TextView)holder.getView(R.id.name)).setText(item.name);
        ((TextView)holder.getView(R.id.summary)).setText(item.content);
        ((TextView)holder.getView(R.id.follow)).setText(Apps.getFollowCount2Str(item.gzcount));

        ((TextView)holder.getView(R.id.post)).setText(Apps.getPostCountStr(item.tlcount));
    }


}
