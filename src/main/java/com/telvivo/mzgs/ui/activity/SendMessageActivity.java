/*
 * Hosts the message sending screen, pairing a SendMessageFragment without arguments with a new
 * SendMessagePresenter, and sets the back icon and the message title.
 */
package com.telvivo.mzgs.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.presenter.SendMessagePresenter;
import com.telvivo.mzgs.ui.fragment.SendMessageFragment;

/**
 * 发送消息
 */
public class SendMessageActivity extends AppActivity<SendMessageFragment, SendMessagePresenter> {
    @Override
    @NonNull
    public SendMessageFragment mvpView() {
        // Intent extras are not forwarded, so any data the fragment needs must come from somewhere
        // other than its arguments.
        return new SendMessageFragment();
    }

    @Override
    @NonNull
    public SendMessagePresenter mvpPresenter() {
        return new SendMessagePresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackNaviAction(R.drawable.ic_back);
        setTitle(R.string.message);
    }
}
