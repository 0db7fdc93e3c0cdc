/*
 * Supplies the two tabs of a followed-items screen. Each tab fragment is paired with its own
 * presenter class at the same list index. All four objects are built once in the constructor, and
 * getItem links each pair both ways before handing the fragment to the pager.
 */
package com.telvivo.mzgs.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.telvivo.mzgs.presenter.MyFollowedComicPresenter;
import com.telvivo.mzgs.presenter.MyFollowedGroupPresenter;
import com.telvivo.mzgs.presenter.NetPresenter;
import com.telvivo.mzgs.ui.fragment.AppFragment;
import com.telvivo.mzgs.ui.fragment.WatchesCircleFragment;
import com.telvivo.mzgs.ui.fragment.WatchesManzhanFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * @des ${我的关注}
 */
public class MyWatchesAdapter extends FragmentPagerAdapter {

    /**
     * Indexed by the same position as mViews. getPageTitle reads it directly, so the two lists and
     * this array must stay the same length.
     */
    private String[] titles = new String[]{"漫展", "圈子"};

    private List<AppFragment> mViews = new ArrayList<>();

    private List<NetPresenter> mPresenters = new ArrayList<>();

    public MyWatchesAdapter(FragmentManager fm) {
        super(fm);
        mViews.add(new WatchesManzhanFragment());
        mViews.add(new WatchesCircleFragment());

        mPresenters.add(new MyFollowedComicPresenter());
        mPresenters.add(new MyFollowedGroupPresenter());
    }

    @Override
    public Fragment getItem(int position) {
        // The binding is repeated on every call, so a fragment the pager requests again is still
        // tied to its presenter, and that presenter to it.
        mViews.get(position).bindPresenter(mPresenters.get(position));
        mPresenters.get(position).bindView(mViews.get(position));
        return mViews.get(position);
    }

    @Override
    public int getCount() {
        // The page count follows the fragment list, here two.
        return mViews.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
