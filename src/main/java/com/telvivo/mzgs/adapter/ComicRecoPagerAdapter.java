/*
 * Supplies the three tabs of a recommendation pager: a comic list page and two post lists, one for
 * discussion posts and one for image posts. getItem builds each fragment with its arguments and a
 * fresh presenter, binding each to the other. getPageTitle gives the tab labels for the same
 * positions.
 */
package com.telvivo.mzgs.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.contract.ComicPostContract;
import com.telvivo.mzgs.presenter.BasePresenter;
import com.telvivo.mzgs.presenter.ComicPostPresenter;
import com.telvivo.mzgs.presenter.ComicPresenter;
import com.telvivo.mzgs.ui.fragment.AppFragment;
import com.telvivo.mzgs.ui.fragment.ComicFragment;
import com.telvivo.mzgs.ui.fragment.ComicRecoPostFragment;
import com.telvivo.mzgs.util.Datas;

public class ComicRecoPagerAdapter extends FragmentPagerAdapter {

    private static final String TAG = ComicRecoPagerAdapter.class.getSimpleName();

    /**
     * Must match the cases in getItem and getPageTitle, since getItem throws for any other
     * position.
     */
    private static final int PAGE_COUNT = 3;

    private Context mCtxt;

    public ComicRecoPagerAdapter(Context ctxt, FragmentManager fm) {
        super(fm);
        mCtxt = ctxt;
    }

    @Override
    public Fragment getItem(int position) {
        AppFragment fragment = null;
        BasePresenter presenter = null;
        switch (position) {
            case 0:
                fragment = new ComicFragment();
                // This page's arguments are built fresh, so unlike the other pager it needs no
                // Activity intent extras.
                Bundle bundle = Datas.argsBundleOf("isReco", "0");
                fragment.setArguments(bundle);
                presenter = new ComicPresenter();
                break;
            case 1:
            case 2:
                fragment = new ComicRecoPostFragment();
                presenter = new ComicPostPresenter();
                Bundle args = new Bundle();
                // Position 1 gets the DISCUSS channel type and position 2 the IMG type, each
                // stored as a string in a new Bundle.
                if (position == 1) {
                    args.putString("type", ComicPostContract.CHANNELTYPE.DISCUSS.type() + "");
                } else {
                    args.putString("type", ComicPostContract.CHANNELTYPE.IMG.type() + "");
                }
                fragment.setArguments(args);
                break;
        }
        // Reached for positions without a case, before a null presenter could be bound.
        if (fragment == null) {
            throw new IllegalStateException("no match fragment found");
        }
        fragment.bindPresenter(presenter);
        presenter.bindView(fragment);
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title = "";
        switch (position) {
            case 0:
                title = mCtxt.getString(R.string.comic);
                break;
            case 1:
                title = mCtxt.getString(R.string.post_discuss);
                break;
            case 2:
                title = mCtxt.getString(R.string.post_pic);
                break;
        }
        return title;
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }
}
