/*
 * Screen for comment messages: it supplies a new MessageCommentFragment as the view and a new
 * MessageCommentPresenter, then sets the title and a back icon after the superclass has finished.
 */
package com.telvivo.mzgs.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.presenter.MessageCommentPresenter;
import com.telvivo.mzgs.ui.fragment.MessageCommentFragment;

/**
 * 消息评论
 */
public class MessageCommentActivity extends AppActivity<MessageCommentFragment, MessageCommentPresenter> {

	/**
	 * A new fragment is built on each call, with no arguments passed from the intent.
	 */
	@NonNull
	@Override
	public MessageCommentFragment mvpView() {
		return new MessageCommentFragment();
	}

	@NonNull
	@Override
	public MessageCommentPresenter mvpPresenter() {
		return new MessageCommentPresenter();
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.message_comment);
		setBackNaviAction(R.drawable.ic_back);
	}
}
