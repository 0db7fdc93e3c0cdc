/*
 * Screen for the user's messages: it provides a new MineMessageFragment view and a
 * MineMessagePresenter, and sets the back icon and title after the superclass onCreate.
 */
package com.telvivo.mzgs.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.presenter.MineMessagePresenter;
import com.telvivo.mzgs.ui.fragment.MineMessageFragment;

/**
 * 我的消息
 */
public class MineMessageActivity extends AppActivity<MineMessageFragment, MineMessagePresenter> {
	@NonNull
	@Override
	public MineMessageFragment mvpView() {
		// Started from both the drawer menu and the drawer message frame in MainActivity, with no
		// extras.
		return new MineMessageFragment();
	}

	@NonNull
	@Override
	public MineMessagePresenter mvpPresenter() {
		return new MineMessagePresenter();
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBackNaviAction(R.drawable.ic_back);
		setTitle(R.string.mymessage);
	}
}
