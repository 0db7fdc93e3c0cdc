package com.telvivo.mzgs.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.contract.MessageManzhanContract;

/**
 * 漫展消息. There is no endpoint for these messages, so the screen only shows that there are none.
 */
public class MessageManZhanFragment extends AppFragment<MessageManzhanContract.IPresenter>
        implements MessageManzhanContract.IView {

    @Override
    public View onBuildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_message_manzhan, container, false);
    }

    @Override
    public void onInitView(View root) {
    }
}
