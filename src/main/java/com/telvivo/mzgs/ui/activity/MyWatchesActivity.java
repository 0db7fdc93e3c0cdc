/*
 * Tabbed screen for followed content: it inflates a tab and pager layout into the activity's
 * fragment container, feeds the pager a MyWatchesAdapter and links the tabs to it. It supplies no
 * MVP view or presenter.
 */
package com.telvivo.mzgs.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.adapter.MyWatchesAdapter;
import com.telvivo.mzgs.contract.BaseContract;

public class MyWatchesActivity extends AppActivity {

	@NonNull
	@Override
	public BaseContract.BaseIView mvpView() {
		// The null view and presenter make MvpActivity skip binding, since this screen drives its
		// own pager.
		return null;
	}

	@NonNull
	@Override
	public BaseContract.BaseIPresenter mvpPresenter() {
		return null;
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBackNaviAction(R.drawable.ic_back);
		setTitle(R.string.mywatches);
		FrameLayout container = getFragmentContainer();
		View root = getLayoutInflater().inflate(R.layout.fragment_tab_viewpager, container, false);
		// The layout is added by hand because inflate is called with attach set to false.
		container.addView(root);

		TabLayout tabLayout = root.findViewById(R.id.tab);
		ViewPager viewPager = root.findViewById(R.id.viewpager);

		// A limit of 2 keeps two pages on each side of the current one alive.
		viewPager.setOffscreenPageLimit(2);//设置缓存多少个
		viewPager.setAdapter(new MyWatchesAdapter(getSupportFragmentManager()));

		// The tab titles and count come from the adapter, and tab taps and swipes stay in sync.
		tabLayout.setupWithViewPager(viewPager);
	}

}
