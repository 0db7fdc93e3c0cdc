/*
 * Runs a settings screen: feedback, about, help, the account phone, a push switch, cache clearing
 * and sign-out. Feedback and help start activities for result with request codes 0 and 1.
 * onActivityResult sends the returned "content" to the presenter, and the presenter confirms
 * through adviceSuccess, leavingSuccess or clearSuccess, each of which shows a toast.
 */
package com.telvivo.mzgs.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.telvivo.mzgs.AppManager;
import com.telvivo.mzgs.R;
import com.telvivo.mzgs.contract.SettingContract;
import com.telvivo.mzgs.ui.activity.AboutActivity;
import com.telvivo.mzgs.ui.activity.FeedBackActivity;
import com.telvivo.mzgs.ui.activity.HelpActivity;
import com.telvivo.mzgs.ui.activity.LoginActivity;
import com.telvivo.mzgs.util.Msgs;
import com.telvivo.mzgs.util.Prefs;
import com.telvivo.mzgs.util.Views;

public class SettingFragment extends AppFragment<SettingContract.IPresenter> implements SettingContract.IView {

    private FrameLayout fl_about;
    private FrameLayout fl_feed_back;
    private FrameLayout fl_help;
    private TextView cache;

    @Override
    public View onBuildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_setting, container, false);
    }

    @Override
    public void onInitView(View root) {
        fl_feed_back = root.findViewById(R.id.fl_feed_back);
        fl_feed_back.setOnClickListener(this);
        fl_about = root.findViewById(R.id.fl_about);
        fl_about.setOnClickListener(this);
        fl_help = root.findViewById(R.id.fl_help);
        fl_help.setOnClickListener(this);

        TextView account = Views.find(root, R.id.account);
        // The phone number replaces the account text only when logged in; otherwise the layout's
        // own text stays.
        if(AppManager.hasLogin(getContext())) {
            account.setText(AppManager.getUserInfo(getContext()).phone);
        }

        Switch s = Views.find(root, R.id.pushToggle);
        // The switch is set from "isPush" before its listener is attached, so the initial state
        // does not call toggleMsgPushing.
        s.setChecked(Prefs.get(getContext()).pullBoolean("isPush"));
        s.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each user flip of the switch is passed to the presenter with the new state.
                presenter.toggleMsgPushing(isChecked);
            }
        });

        cache = Views.find(root, R.id.tv_catch);
        Views.find(root, R.id.clear).setOnClickListener(this);
        Views.find(root, R.id.signout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_feed_back:
                // Request code 0 marks feedback and code 1 marks help; onActivityResult relies on
                // these same codes.
                startActivityForResult(new Intent(getActivity(), FeedBackActivity.class), 0);
                break;
            case R.id.fl_about:
                startActivity(new Intent(getActivity(), AboutActivity.class));
                break;
            case R.id.fl_help:
                startActivityForResult(new Intent(getActivity(), HelpActivity.class), 1);
                break;

            case R.id.clear:
                presenter.clearCache();
                break;

            case R.id.signout:
                // The presenter signs out first, then the login screen opens and the host activity
                // finishes.
                presenter.signout();
                startActivity(new Intent(getContext(), LoginActivity.class));
                getActivity().finish();
                break;
            default:
                break;
        }
        // The base handler runs after this fragment's own handling.
        super.onClick(v);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored. Code 0 forwards the text as advice and code 1 forwards it
        // as a message, each wrapped in a Bundle under "content".
        if(resultCode == Activity.RESULT_OK) {
            if(requestCode == 0) {
                Bundle args = new Bundle();
                args.putString("content", data.getStringExtra("content"));
                presenter.sendAdvice(args);
            } else if(requestCode == 1) {
                Bundle args = new Bundle();
                args.putString("content", data.getStringExtra("content"));
                presenter.sendLeaving(args);
            }
        }
    }

    @Override
    public void adviceSuccess() {
        Msgs.shortToast(getContext(), "建议发送成功");
    }

    @Override
    public void leavingSuccess() {
        Msgs.shortToast(getContext(), "留言发送成功");
    }

    @Override
    public void clearSuccess() {
        Msgs.shortToast(getContext(), "缓存清除成功");
        // After the presenter confirms, the cache size label is reset to "0M".
        cache.setText("0M");
    }
}
