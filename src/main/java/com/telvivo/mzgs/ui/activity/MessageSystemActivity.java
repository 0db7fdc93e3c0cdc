/*
 * Screen for system messages: it hands a MessageSystemFragment carrying the launching intent's
 * extras and a new MessageSystemPresenter to its superclass, then sets the title and back icon.
 */
package com.telvivo.mzgs.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.presenter.MessageSystemPresenter;
import com.telvivo.mzgs.ui.fragment.MessageSystemFragment;

/**
 * 消息系统
 */
public class MessageSystemActivity extends AppActivity<MessageSystemFragment, MessageSystemPresenter> {
	@NonNull
	@Override
	public MessageSystemFragment mvpView() {
		MessageSystemFragment v = new MessageSystemFragment();
		// The fragment receives all the launching intent's extras as its arguments; with no extras
		// the arguments are null.
		v.setArguments(getIntent().getExtras());
		return v;
	}

	@NonNull
	@Override
	public MessageSystemPresenter mvpPresenter() {
		return new MessageSystemPresenter();
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.message_system);
		setBackNaviAction(R.drawable.ic_back);
	}
}
