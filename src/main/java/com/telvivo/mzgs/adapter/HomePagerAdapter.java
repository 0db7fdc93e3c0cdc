/*
 * Supplies the three pages of the home pager, each a fragment paired with its presenter. getItem
 * builds the pair for a position and binds them both ways, fragment to presenter and presenter to
 * fragment, before returning the fragment.
 */
package com.telvivo.mzgs.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.telvivo.mzgs.presenter.BasePresenter;
import com.telvivo.mzgs.presenter.ComicShowPresenter;
import com.telvivo.mzgs.presenter.DiscoveryPresenter;
import com.telvivo.mzgs.presenter.HomePresenter;
import com.telvivo.mzgs.ui.fragment.AppFragment;
import com.telvivo.mzgs.ui.fragment.ComicShowFragment;
import com.telvivo.mzgs.ui.fragment.DiscoveryFragment;
import com.telvivo.mzgs.ui.fragment.HomeFragment;

public class HomePagerAdapter extends FragmentPagerAdapter {
    /**
     * This must match the cases in getItem: a count above 3 would request a position that the
     * switch turns into an exception.
     */
    public static final int PAGE_COUNT=3;
    private static final String TAG=HomePagerAdapter.class.getSimpleName();
    public HomePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        final AppFragment fragment ;
        final BasePresenter presenter ;
        // Position 0 is the home page, 1 is discovery and 2 is the comic show page. Any other
        // position leaves both values null and ends in the exception below.
        switch (position) {
            case 0:
                fragment = new HomeFragment();
                presenter = new HomePresenter();
                break;
            case 1:
                fragment = new DiscoveryFragment();
                presenter = new DiscoveryPresenter();
                break;
            case 2:
                fragment = new ComicShowFragment();
                presenter = new ComicShowPresenter();
                break;
            default:
                fragment = null;
                presenter = null;
                break;
        }
        if (fragment==null) {
            throw  new IllegalStateException("no match fragment found");
        }
        fragment.bindPresenter(presenter);
        presenter.bindView(fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }
}
