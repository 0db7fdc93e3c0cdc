package com.telvivo.mzgs.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.adapter.ComicInactPagerAdapter;
import com.telvivo.mzgs.contract.BaseContract;

/**
 * 漫展互动: a show's discussion, picture and barrage tabs. The intent must carry "iId" (the show
 * id); the pager hands the extras to the post tabs. Both factories return null, so MvpActivity
 * binds nothing; the pager binds each tab to its presenter.
 */
public class ComicInactActivity extends AppActivity {

	@NonNull
	@Override
	public BaseContract.BaseIView mvpView() {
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
		setTitle(R.string.comic_inact);
		FrameLayout container = getFragmentContainer();
		View root = getLayoutInflater().inflate(R.layout.fragment_tab_viewpager, container, false);
		container.addView(root);

		TabLayout tabLayout = root.findViewById(R.id.tab);
		ViewPager viewPager = root.findViewById(R.id.viewpager);
		viewPager.setOffscreenPageLimit(2);
		viewPager.setAdapter(new ComicInactPagerAdapter(this, getSupportFragmentManager()));
		tabLayout.setupWithViewPager(viewPager);
	}
}
