/*
 * Screen for a news list: it passes the launching intent's extras to a NewsAllFragment, pairs it
 * with a NewsPresenter and picks the title from the "isReco" extra.
 */
package com.telvivo.mzgs.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.presenter.NewsPresenter;
import com.telvivo.mzgs.ui.fragment.NewsAllFragment;

/**
 * 展示新闻列表
 */
public class NewsAllActivity extends AppActivity<NewsAllFragment, NewsPresenter> {

	@NonNull
	@Override
	public NewsAllFragment mvpView() {
		NewsAllFragment v = new NewsAllFragment();
		// The fragment gets all the intent extras as arguments, including "isReco".
		v.setArguments(getIntent().getExtras());
		return v;
	}

	@NonNull
	@Override
	public NewsPresenter mvpPresenter() {
		return new NewsPresenter();
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBackNaviAction(R.drawable.ic_back);
		String isReco = getIntent().getStringExtra("isReco");
		// Only the exact string "0" selects the news title; any other value, or a missing extra,
		// selects news_all.
		if(isReco != null){
			if(isReco.equals("0")){
				setTitle(R.string.news);
			}else{
				setTitle(R.string.news_all);
			}
		}else{
			setTitle(R.string.news_all);
		}
	}
}
