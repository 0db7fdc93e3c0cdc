/*
 * Shows a banner header above the wrapped list; the header data is a list of banner items. The
 * header view type is the layout id itself, which the create step inflates directly. On bind, the
 * banner pager gets its adapter, indicator and data only if it has no adapter yet, and then
 * starts.
 */
package com.telvivo.mzgs.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.data.model.Banner;
import com.github.evderel.baserecyclerview.util.Logger;
import com.github.evderel.baserecyclerview.widget.BaseAdapter;
import com.github.evderel.baserecyclerview.widget.BaseViewHolder;

import java.util.List;

/** 首页适配器*/
public class HomeAdapter extends AbsHeaderAdapter<BaseViewHolder, List<Banner.Item>> {
    private static final String TAG=HomeAdapter.class.getSimpleName();
    public HomeAdapter(Context ctxt, BaseAdapter adapter) {
        super(ctxt, adapter);
    }

    @Override
    public BaseViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerViewType) {
        Logger.e(TAG,"onCreateHeaderViewHolder");
        return new BaseViewHolder(getLayoutInflater().inflate(headerViewType, parent, false)){};
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder vh, int position) {
        Logger.e(TAG,"onBindHeaderViewHolder");
        ViewPager banner = vh.getView(R.id.vp);
        AppBannerAdapter adapter = (AppBannerAdapter) banner.getAdapter();
        // An adapter already on the pager marks the header as set up, so a rebind of the same view
        // leaves the banner untouched. New banner data reaches only a view whose pager has no
        // adapter yet.
        if (adapter==null) {
            // first time
            Logger.e(TAG,"onBindHeaderViewHolder--->set header and data");
            final RadioGroup indicator = vh.getView(R.id.indicator);
            AppBannerAdapter newAdapter = new AppBannerAdapter(banner,indicator);
            banner.setAdapter(newAdapter);
            newAdapter.invalidate(getHeader(position));
            newAdapter.start();
        }
    }

    @Override
    public int getHeaderViewType(int position) {
        return R.layout.header_home;
    }
}
