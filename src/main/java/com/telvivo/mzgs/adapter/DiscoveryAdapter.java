/*
 * Puts an auto-playing banner carousel above the rows of another adapter. The header item is a
 * list of banner entries. On first bind a banner adapter is attached to the ViewPager, linked to
 * the RadioGroup indicator, filled and started.
 */
package com.telvivo.mzgs.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.data.model.Banner;
import com.github.evderel.baserecyclerview.widget.BaseAdapter;
import com.github.evderel.baserecyclerview.widget.BaseViewHolder;

import java.util.List;

public class DiscoveryAdapter
    extends AbsHeaderAdapter<BaseViewHolder, List<Banner.Item>> {

  public DiscoveryAdapter(Context ctxt, BaseAdapter adapter) {
    super(ctxt, adapter);
  }

  @Override
  public BaseViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerViewType) {
    return new BaseViewHolder(
        getLayoutInflater().inflate(R.layout.header_discovery, parent, false)) {
    };
  }

  @Override
  public void onBindHeaderViewHolder(BaseViewHolder vh, int position) {
    ViewPager banner = vh.getView(R.id.vp);
    AppBannerAdapter adapter = ((AppBannerAdapter) banner.getAdapter());
    // Setup is guarded by the pager having no adapter, so rebinding the same header neither
    // refills nor restarts the banner. Later changes to the banner list are not shown in that
    // view.
    if (adapter == null) {
      RadioGroup indicator = vh.getView(R.id.indicator);
      AppBannerAdapter appBannerAdapter = new AppBannerAdapter(banner, indicator);
      banner.setAdapter(appBannerAdapter);
      appBannerAdapter.invalidate(getHeader(position));
      appBannerAdapter.start();
    }
  }
}
