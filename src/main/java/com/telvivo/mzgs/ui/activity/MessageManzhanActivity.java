/*
 * Screen for the exhibition message list: it supplies a new MessageManZhanFragment view and
 * MessageManzhanPresenter, then sets the title and back icon once the superclass onCreate has run.
 */
package com.telvivo.mzgs.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.presenter.MessageManzhanPresenter;
import com.telvivo.mzgs.ui.fragment.MessageManZhanFragment;

/**
 * 消息漫展
 */
public class MessageManzhanActivity extends AppActivity<MessageManZhanFragment, MessageManzhanPresenter> {

	@NonNull
	@Override
	public MessageManZhanFragment mvpView() {
		// Unlike MessageSystemActivity, the intent extras are not forwarded to this fragment.
		return new MessageManZhanFragment();
	}

	@NonNull
	@Override
	public MessageManzhanPresenter mvpPresenter() {
		return new MessageManzhanPresenter();
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.message_manzhan);
		setBackNaviAction(R.drawable.ic_back);
	}
}
