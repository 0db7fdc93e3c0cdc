/*
 * Shows mixed search results in one list. getItemViewType maps each item's type to a layout id,
 * which onBuildViewHolder inflates directly. onPopulateViewHolder fills only the views that layout
 * has: each optional view is set only when getView finds it, so one binding method serves all
 * layouts. MORE items get their own layout but no data.
 */
package com.telvivo.mzgs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.contract.SearchContract;
import com.telvivo.mzgs.data.model.AbsSearchItem;
import com.telvivo.mzgs.data.model.AbsSearchItem.ItemType;
import com.telvivo.mzgs.util.Apps;
import com.telvivo.mzgs.util.Glides;
import com.github.evderel.baserecyclerview.util.Predications;
import com.github.evderel.baserecyclerview.widget.BaseViewHolder;

public class SearchAdapter extends AbsArrayAdapter<BaseViewHolder, AbsSearchItem> {

    private final static  String TAG = SearchAdapter.class.getSimpleName();
    private SearchContract.SearchType mSearchType = SearchContract.SearchType.ALL;

    public SearchAdapter(Context ctxt) {
        super(ctxt);
    }

    public void setSearchType(SearchContract.SearchType searchType) {
        mSearchType = searchType;
    }

    @Override
    public BaseViewHolder onBuildViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(getLayoutInflater().inflate(viewType, parent, false)) {

        };
    }

    @Override
    public void onPopulateViewHolder(BaseViewHolder holder, int position) {
        AbsSearchItem item = getItem(position);
        // MORE rows have no data to bind.
        if (item.type != ItemType.MORE) {
            // link img
            String imgUrls = item.imgpath;
            // imgpath is a comma-separated list and only its first entry is loaded, e.g.
            // "a.jpg,b.jpg" loads "a.jpg"; a path with no comma is loaded whole.
            Glides.loadFormUrl(imgUrls.split(",")[0],
                    holder.getView(R.id.img));
            ((TextView) holder.getView(R.id.name)).setText(item.title);

            // time data
            TextView dateText = holder.getView(R.id.date);
            // Each of these views exists only in some layouts, so a null result just means the
            // field is not shown.
            if (dateText != null) dateText.setText(item.showdate);

            // comic intro
            TextView intro = holder.getView(R.id.intro);
            if (intro != null) intro.setText(item.content);

            // group address
            TextView addr = holder.getView(R.id.addr);
            if (addr != null) addr.setText(item.address);

            // follow count
            TextView followCountText = holder.getView(R.id.followCount);
            if (followCountText != null) {
                // COMIC and GROUP use different count formats; for other types this text is not
                // set here.
                if (item.type == ItemType.COMIC)
                    followCountText.setText(Apps.getFollowCountStr(item.gzcount));
                else if (item.type == ItemType.GROUP)
                    followCountText.setText(Apps.getFollowCount2Str(item.gzcount));
            }

            TextView postCountText = holder.getView(R.id.postCount);
            if (postCountText != null) {
                postCountText.setText(Apps.getPostCountStr(item.tlcount));
            }

            TextView sellStateText = holder.getView(R.id.sellState);
            if (sellStateText != null) {
                // The label is hidden unless isSell is true for ispay; when shown, its text comes
                // from issaleover.
                boolean isSell = Apps.isSell(item.ispay);
                if (!isSell) {
                    sellStateText.setVisibility(View.GONE);
                } else {
                    sellStateText.setText(Apps.getSellStateStr(item.issaleover));
                    sellStateText.setVisibility(View.VISIBLE);
                }
            }

            TextView tagText = holder.getView(R.id.tag);
            if (tagText != null) {
                String tag = item.notes;
                // notes is a comma-separated tag list and only the first tag is shown, e.g.
                // "action,comedy" shows "action"; null or empty hides the label.
                if (Predications.isNullOrEmpty(tag)) {
                    tagText.setVisibility(View.GONE);
                } else {
                    tag = tag.split(",")[0];
                    tagText.setText(tag);
                    tagText.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Starts at -1, and only the four listed types replace it with a layout id.
        int viewType = -1;
        AbsSearchItem item = getItem(position);
        if (item.type == ItemType.NEWS)
            viewType = R.layout.item_news_search;
        else if (item.type == ItemType.COMIC)
            viewType = R.layout.item_comic;
        else if (item.type == ItemType.GROUP)
            viewType = R.layout.item_group_search;
        else if (item.type == ItemType.MORE)
            viewType = R.layout.item_more_search;
        return viewType;
    }

}
