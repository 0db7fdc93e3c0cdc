package com.telvivo.mzgs.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.adapter.ComicRecoPagerAdapter;
import com.telvivo.mzgs.contract.BaseContract;

/**
 * 推荐: the recommended shows tab and the discussion and picture post tabs. No extras are needed.
 * Both factories return null, so MvpActivity binds nothing; the pager binds each tab.
 */
public class ComicRecoActivity extends AppActivity {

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
		setTitle(R.string.comic_reco);
		FrameLayout container = getFragmentContainer();
		View root = getLayoutInflater().inflate(R.layout.fragment_tab_viewpager, container, false);
		container.addView(root);

		TabLayout tabLayout = root.findViewById(R.id.tab);
		ViewPager viewPager = root.findViewById(R.id.viewpager);
		viewPager.setOffscreenPageLimit(2);
		viewPager.setAdapter(new ComicRecoPagerAdapter(this, getSupportFragmentManager()));
		tabLayout.setupWithViewPager(viewPager);
	}
}
