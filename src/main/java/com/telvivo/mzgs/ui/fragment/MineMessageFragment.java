/*
 * The presenter's getMsgCount answer arrives in showMsgCount, which fills two badges. The three
 * frames open the message screens, and onViewClick tells them apart by view id. The comment and
 * system screens are opened for a result, so closing them triggers onActivityResult and a fresh
 * count request. The manzhan screen is opened without one.
 */
package com.telvivo.mzgs.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.contract.MineMessageContract;
import com.telvivo.mzgs.data.model.Msg;
import com.telvivo.mzgs.ui.activity.MessageCommentActivity;
import com.telvivo.mzgs.ui.activity.MessageManzhanActivity;
import com.telvivo.mzgs.ui.activity.MessageSystemActivity;
import com.telvivo.mzgs.util.Views;

/**
 * 我的消息: one row per kind of message, the comment and system rows with their unread counts.
 * The counts are fetched again whenever a message list opened from here returns.
 */
public class MineMessageFragment extends AppFragment<MineMessageContract.IPresenter>
        implements MineMessageContract.IView {

    private TextView mCommentCount;
    private TextView mSystemCount;

    @Override
    public View onBuildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mine_message, container, false);
    }

    @Override
    public void onInitView(View root) {
        mCommentCount = Views.find(root, R.id.comment_count);
        mSystemCount = Views.find(root, R.id.system_count);
        // The fragment itself listens to all three frames, and onViewClick switches on the tapped
        // frame's id.
        Views.find(root, R.id.fl_message_comment).setOnClickListener(this);
        Views.find(root, R.id.fl_message_system).setOnClickListener(this);
        Views.find(root, R.id.fl_message_manzhan).setOnClickListener(this);
    }

    @Override
    public void showMsgCount(Msg msg) {
        // newsnum goes to the comment badge and sysnum to the system badge.
        showCount(mCommentCount, msg.newsnum);
        showCount(mSystemCount, msg.sysnum);
    }

    private void showCount(TextView badge, int count) {
        badge.setText(String.valueOf(count));
        // A count of 3 shows "3". A count of 0 or below hides the badge, although its text is
        // still set.
        badge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.fl_message_comment:
                // Opened for a result only so that onActivityResult runs on return. Request code 0
                // is never checked.
                startActivityForResult(new Intent(getActivity(), MessageCommentActivity.class), 0);
                break;
            case R.id.fl_message_system:
                startActivityForResult(new Intent(getActivity(), MessageSystemActivity.class), 0);
                break;
            case R.id.fl_message_manzhan:
                // A plain start, so coming back from this screen does not refresh the counts.
                startActivity(new Intent(getActivity(), MessageManzhanActivity.class));
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Counts are fetched again for any request or result code, and the returned Intent, which
        // may be null, is not read.
        super.onActivityResult(requestCode, resultCode, data);
        // Reading or deleting messages in the list changes the counts.
        presenter.getMsgCount();
    }
}
