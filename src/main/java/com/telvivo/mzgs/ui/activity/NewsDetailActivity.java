/*
 * Screen for a single news article: it forwards the launching intent's extras to a
 * NewsDetailFragment, binds it with a DetailPresenter, and sets the back icon and a fixed title.
 */
package com.telvivo.mzgs.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.presenter.DetailPresenter;
import com.telvivo.mzgs.ui.fragment.NewsDetailFragment;

/**
 * 显示新闻详情
 */
public class NewsDetailActivity extends AppActivity<NewsDetailFragment, DetailPresenter> {

	@NonNull
	@Override
	public NewsDetailFragment mvpView() {
		NewsDetailFragment v = new NewsDetailFragment();
		// The article to show reaches the fragment only through these forwarded extras; without
		// extras the arguments are null.
		v.setArguments(getIntent().getExtras());
		return v;
	}

	@NonNull
	@Override
	public DetailPresenter mvpPresenter() {
		return new DetailPresenter();
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBackNaviAction(R.drawable.ic_back);
		setTitle(R.string.news_detail);
	}
}
