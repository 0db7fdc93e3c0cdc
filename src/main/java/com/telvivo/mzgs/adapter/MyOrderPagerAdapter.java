/*
 * Supplies the two tabs of an order screen, pairing each tab's fragment with its own
 * OrderPresenter at the same list index. The fragments and presenters are created once in the
 * constructor and reused. getItem links each pair in both directions before returning the
 * fragment.
 */
package com.telvivo.mzgs.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.telvivo.mzgs.presenter.NetPresenter;
import com.telvivo.mzgs.presenter.OrderPresenter;
import com.telvivo.mzgs.ui.fragment.AppFragment;
import com.telvivo.mzgs.ui.fragment.OrderPayedFragment;
import com.telvivo.mzgs.ui.fragment.OrderPendingPayFragment;

import java.util.ArrayList;
import java.util.List;

public class MyOrderPagerAdapter extends FragmentPagerAdapter {
    /**
     * Indexed by the same position as mViews. getPageTitle reads it directly, so the array must
     * stay as long as mViews.
     */
    private String[] titles = new String[]{"已买到", "待付款"};

    private List<AppFragment> mViews = new ArrayList<>();

    private List<NetPresenter> mPresenters = new ArrayList<>();

    public MyOrderPagerAdapter(FragmentManager fm) {
        super(fm);
        mViews.add(new OrderPayedFragment());
        mViews.add(new OrderPendingPayFragment());

        mPresenters.add(new OrderPresenter());
        mPresenters.add(new OrderPresenter());
    }

    @Override
    public Fragment getItem(int position) {
        // The fragment gets its presenter and the presenter gets its view on every call. The pair
        // at a position stays linked even when the pager asks for it again.
        mViews.get(position).bindPresenter(mPresenters.get(position));
        mPresenters.get(position).bindView(mViews.get(position));
        return mViews.get(position);
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
