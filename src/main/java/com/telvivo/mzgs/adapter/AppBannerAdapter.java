/*
 * Binds Banner.Item objects to an endlessly paging banner and keeps a row of radio-button
 * indicators in step with it. The constructor registers this object as both the click and the
 * page-change listener of the banner and builds the indicator row. invalidate rebuilds that row
 * whenever the items change. Each page loads its item's image, and a click opens a detail screen
 * chosen by the item's linktype, passing linkpath as the "iId" extra. When a page is selected, the
 * indicator at that item index is checked.
 */
package com.telvivo.mzgs.adapter;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.contract.DetailContract;
import com.telvivo.mzgs.data.model.Banner;
import com.telvivo.mzgs.ui.activity.ComicDetailActivity;
import com.telvivo.mzgs.ui.activity.GroupDetailActivity;
import com.telvivo.mzgs.ui.activity.PostDetailActivity;
import com.telvivo.mzgs.ui.activity.VoteDetailActivity;
import com.telvivo.mzgs.util.Constants;
import com.telvivo.mzgs.util.Glides;
import com.telvivo.mzgs.util.Logger;

import java.util.List;

public class AppBannerAdapter extends BannerAdapter<RecyclerPagerAdapter.ViewHolder,Banner.Item>
        implements BannerAdapter.OnBannerItemClickListener,
                BannerAdapter.OnBannerChangeListener {
    private static final String TAG = AppBannerAdapter.class.getSimpleName();
    private RadioGroup mIndicator;

    public AppBannerAdapter(ViewPager container, RadioGroup indicator) {
        super(container);
        mIndicator = indicator;
        // Registering itself here means callers get click routing and indicator syncing without
        // setting any listeners.
        setOnBannerItemClickListener(this);
        setOnBannerChangeListener(this);
        // The base constructor is given no items, so getItemCount() is 0 here and this call only
        // clears whatever children the group already has.
        invalidateIndicator(getItemCount());
    }

    public void setIndicator(RadioGroup indicator) {
        // Only the reference changes; buttons are not built into the new group until the next
        // invalidate.
        mIndicator = indicator;
    }

    @Override
    public void invalidate(List<Banner.Item> items) {
        super.invalidate(items);
        // Runs after the base has stored the new list, so the button count matches the new item
        // count.
        invalidateIndicator(getItemCount());
    }

    /**
     * Builds one RadioButton per item from part_indicator, then checks the button for the current
     * page.
     */
    private void invalidateIndicator(int count) {
        // Clearing first keeps repeated invalidations from appending duplicate buttons. With a
        // count of 0 the group is left empty.
        mIndicator.removeAllViews();

        if(count > 0) {
            int indicatorMargin = getContext().getResources()
                    .getDimensionPixelSize(R.dimen.indicator_page_margin);


            for(int i=0; i< count; i++) {
                RadioButton indicator = (RadioButton) LayoutInflater.from(getContext())
                        .inflate(R.layout.part_indicator,
                        mIndicator, false);
                ViewGroup.MarginLayoutParams params
                        = (ViewGroup.MarginLayoutParams) indicator.getLayoutParams();
                // Odd indices get a left margin, plus a right margin unless they are last, and
                // even indices get none, so each neighbouring pair is separated by one margin.
                // With 4 items: 0 none, 1 left and right, 2 none, 3 left only.
                if(i%2 != 0) {
                    params.leftMargin = indicatorMargin;
                    if(i != count-1) {
                        params.rightMargin = indicatorMargin;
                    }
                }
                mIndicator.addView(indicator, params);
            }
            // getCurrItem reduces the pager position modulo the item count, which is positive
            // inside this branch. With the pager at 10 and 4 items, button 2 is checked.
            RadioButton indicator
                    = (RadioButton) mIndicator.getChildAt(getCurrItem());
            if(indicator != null) {
                indicator.toggle();
            }
        }
    }

    @Override
    public RecyclerPagerAdapter.ViewHolder onCreateViewHolder(ViewGroup container) {
        return new RecyclerPagerAdapter.ViewHolder(
                getLayoutInflater().inflate(R.layout.item_banner, container, false)){};
    }

    @Override
    public void onBindViewHolder(RecyclerPagerAdapter.ViewHolder viewHolder,
                                 int position) {
        // getItem wraps the virtual pager position by the item count, so position 7 with 3 items
        // binds item 1.
        Banner.Item item = getItem(position);
        Glides.loadFormUrl(item.imgpath, viewHolder.getView(R.id.img));
    }

    @Override
    public void onBannerItemClick(ViewGroup parent, View v, int position) {
        // The position arrives already reduced to an item index by the base adapter's click
        // watcher.
        Logger.e(TAG, "onBannerItemClick="+position);
        Banner.Item item = getItem(position);
        String id = item.linkpath;
        // Only linktype values "1" to "5" lead anywhere. Any other value matches no case and the
        // click opens nothing.
        switch(item.linktype) {
            case "1":   //跳转到群组详情
                Intent detailIntent
                        = new Intent(getContext(), GroupDetailActivity.class);
                detailIntent.putExtra("iId", id);
                getContext().startActivity(detailIntent);
                break;
            case "2":   //跳转到漫展的详情
                Intent comicIntent
                        = new Intent(getContext(), ComicDetailActivity.class);
                comicIntent.putExtra("iId",id);
                getContext().startActivity(comicIntent);
                break;
            case "3":   //跳转到群组帖子的详情界面
                // Cases 3 and 5 both open PostDetailActivity. They differ only in the uiType, type
                // and likeType extras.
                Intent groupIntent =
                        new Intent(getContext(), PostDetailActivity.class);
                groupIntent.putExtra("iId", id);
                groupIntent.putExtra("uiType",Constants.PostDetailUiType.GROUP);
                groupIntent.putExtra("type", ""+ DetailContract.ContentType.GROUP.type());
                groupIntent.putExtra("likeType", "1");
                getContext().startActivity(groupIntent);
                break;
            case "4":   //跳转到投票的详情界面
                Intent voteIntent
                        = new Intent(getContext(), VoteDetailActivity.class);
                voteIntent.putExtra("iId", id);
                getContext().startActivity(voteIntent);
                break;
            case "5":   //跳转到新闻的详情界面
                Intent postIntent
                        = new Intent(getContext(), PostDetailActivity.class);
                postIntent.putExtra("iId", id);
                postIntent.putExtra("uiType",Constants.PostDetailUiType.NEWS);
                postIntent.putExtra("type", ""+ DetailContract.ContentType.NEWS.type());
                postIntent.putExtra("likeType", "2");
                getContext().startActivity(postIntent);
                break;
        }
    }

    @Override
    public void onBannerSelected(int position, boolean full) {
        // Indicators follow the selection callback only. The idle callback, which passes full as
        // true, is ignored here.
        if(!full) {
            // The position is already reduced by BannerAdapter, so this modulo leaves it
            // unchanged. The null check covers a group with fewer buttons than items, as after
            // setIndicator.
            RadioButton tab = (RadioButton) mIndicator.getChildAt(position % getItemCount());
            if (tab != null) {
                tab.toggle();
            }
        }
    }
}
