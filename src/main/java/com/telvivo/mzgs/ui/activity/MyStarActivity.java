/*
 * Screen for starred items: it provides a new MyStarFragment view and MyStarPresenter, and sets
 * the back icon and title after the superclass onCreate. MainActivity opens it from the drawer
 * collection frame.
 */
package com.telvivo.mzgs.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.presenter.MyStarPresenter;
import com.telvivo.mzgs.ui.fragment.MyStarFragment;

public class MyStarActivity extends AppActivity<MyStarFragment, MyStarPresenter> {
	@NonNull
	@Override
	public MyStarFragment mvpView() {
		return new MyStarFragment();
	}

	@NonNull
	@Override
	public MyStarPresenter mvpPresenter() {
		return new MyStarPresenter();
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBackNaviAction(R.drawable.ic_back);
		setTitle(R.string.my_star);
	}
}
