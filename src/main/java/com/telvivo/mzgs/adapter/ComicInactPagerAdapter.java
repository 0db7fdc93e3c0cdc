/*
 * Supplies the three tab pages of a pager: two post lists, one for discussion and one for image
 * posts, and a barrage page. getItem builds each fragment and pairs it with a new presenter,
 * binding each to the other. getPageTitle returns matching string resources for the same
 * positions. The Context passed in must be an Activity, because the post pages take their
 * arguments from its launching intent.
 */
package com.telvivo.mzgs.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.contract.ComicPostContract;
import com.telvivo.mzgs.presenter.BasePresenter;
import com.telvivo.mzgs.presenter.ComicInactPostPicPresenter;
import com.telvivo.mzgs.presenter.ComicPostPresenter;
import com.telvivo.mzgs.ui.fragment.AppFragment;
import com.telvivo.mzgs.ui.fragment.ComicBarrageFragment;
import com.telvivo.mzgs.ui.fragment.ComicInactPostFragment;

public class ComicInactPagerAdapter extends FragmentPagerAdapter {

    private static final String TAG = ComicInactPagerAdapter.class.getSimpleName();

    /**
     * Must stay in step with the cases in getItem and getPageTitle, since getItem throws for any
     * position outside 0 to 2.
     */
    private static final int PAGE_COUNT = 3;

    private Context mCtxt;

    public ComicInactPagerAdapter(Context ctxt, FragmentManager fm) {
        super(fm);
        mCtxt = ctxt;
    }

    @Override
    public Fragment getItem(int position) {
        AppFragment fragment = null;
        BasePresenter presenter = null;
        switch (position) {
            case 0:
            case 1:
                fragment = new ComicInactPostFragment();
                presenter = new ComicPostPresenter();
                // The post pages start from the Activity intent's extras and add a "type" entry.
                // The Activity must therefore have been started with extras, otherwise args is
                // null and putString fails.
                Bundle args = ((Activity)mCtxt).getIntent().getExtras();
                if (position == 0) {
                    args.putString("type", ComicPostContract.CHANNELTYPE.DISCUSS.type() + "");
                } else {
                    args.putString("type", ComicPostContract.CHANNELTYPE.IMG.type() + "");
                }
                fragment.setArguments(args);
                break;
            case 2:
                fragment = new ComicBarrageFragment();
                presenter = new ComicInactPostPicPresenter();
                break;
        }
        // A position with no case leaves fragment null, and failing here stops a null presenter
        // from being bound below.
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
                title = mCtxt.getString(R.string.discuss);
                break;
            case 1:
                title = mCtxt.getString(R.string.post_pic);
                break;
            case 2:
                title = mCtxt.getString(R.string.barrage);
                break;
        }
        return title;
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }
}
