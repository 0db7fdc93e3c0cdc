/*
 * Screen for the user's collection: it supplies a MyCollectionFragment view and a
 * MyCollectionPresenter, then sets the back icon and title once the superclass has set them up.
 */
package com.telvivo.mzgs.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.presenter.MyCollectionPresenter;
import com.telvivo.mzgs.ui.fragment.MyCollectionFragment;

/**
 * 我的收藏
 */
public class MyCollectionActivity extends AppActivity<MyCollectionFragment, MyCollectionPresenter> {
	@NonNull
	@Override
	public MyCollectionFragment mvpView() {
		// Opened from the drawer menu's collection item; the drawer header frame opens
		// MyStarActivity instead.
		return new MyCollectionFragment();
	}

	@NonNull
	@Override
	public MyCollectionPresenter mvpPresenter() {
		return new MyCollectionPresenter();
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBackNaviAction(R.drawable.ic_back);
		setTitle(R.string.my_collection);
	}
}
