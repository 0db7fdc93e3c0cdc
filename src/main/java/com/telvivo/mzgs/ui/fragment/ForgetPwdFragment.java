/*
 * Drives a password-reset screen that collects a phone number, a verification code and a new
 * password and hands them to the presenter. Taps are routed through one click handler by view id.
 * The presenter calls back to show an error toast, start or stop the resend countdown, or report
 * success. On success the screen opens the login activity. The countdown timer and the
 * password-visibility flag are the only state kept between calls.
 */
package com.telvivo.mzgs.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.contract.ForgetPwdContract;
import com.telvivo.mzgs.ui.activity.LoginActivity;
import com.telvivo.mzgs.util.Msgs;

public class ForgetPwdFragment extends AppFragment<ForgetPwdContract.IPresenter>
        implements ForgetPwdContract.IView, View.OnClickListener {
    private static final String TAG = ForgetPwdFragment.class.getSimpleName();
    private EditText registerAccountEditText;
    private EditText verificationEditText;
    private EditText registerPwdEditText;
    private Button sendVerfiBtn;
    private TimeCount timeCount;
    /**
     * Flips on each eye-icon tap: the first tap applies the password mask and sets it true, the
     * next reveals the text and sets it false.
     */
    private boolean isVisiable = false;
    private ImageView register_pwd_visiable;

    @Override
    public View onBuildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_forget_pwd, container, false);
    }

    @Override
    public void onInitView(View rootView) {
        registerAccountEditText = rootView.findViewById(R.id.register_phone);
        verificationEditText = rootView.findViewById(R.id.verification);
        sendVerfiBtn = rootView.findViewById(R.id.send_verification);
        registerPwdEditText = rootView.findViewById(R.id.register_pwd);
        register_pwd_visiable = rootView.findViewById(R.id.register_pwd_visiable);
        rootView.findViewById(R.id.close)
                .setOnClickListener(this);
        rootView.findViewById(R.id.sureBtn)
                .setOnClickListener(this);
        register_pwd_visiable.setOnClickListener(this);
        sendVerfiBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close:
                getActivity().onBackPressed();
                break;
            case R.id.send_verification:
                String phone = registerAccountEditText.getText().toString();
                if (!TextUtils.isEmpty(phone)) {
                    // Disables the button for a fixed 2 seconds whatever the request's outcome, so
                    // a quick double tap sends only one request. The countdown separately toggles
                    // clickability, not enabled state.
                    sendVerfiBtn.setEnabled(false);
                    sendVerfiBtn.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sendVerfiBtn.setEnabled(true);
                        }
                    }, 2000);
                    presenter.sendVerification(phone);
                } else {
                    Msgs.shortToast(getContext(), "请输入手机号");
                }
                break;
            case R.id.register_pwd_visiable:
                // Swapping the transformation method switches between dots and plain text without
                // touching the field's content.
                if (!isVisiable) {
                    register_pwd_visiable.setImageResource(R.drawable.login_code_clear);
                    registerPwdEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    register_pwd_visiable.setImageResource(R.drawable.login_code_dark);
                    registerPwdEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                isVisiable = !isVisiable;
                // Redraws the field so the new transformation shows at once.
                registerPwdEditText.postInvalidate();
                break;
            case R.id.sureBtn://找回密码按钮
                String registerAccount = registerAccountEditText.getText().toString();
                String registerVerification = verificationEditText.getText().toString();
                String registerPwd = registerPwdEditText.getText().toString();
                // Only complete input reaches the presenter; otherwise the helper has already
                // shown a toast.
                if (findpwdCheckParams(registerAccount, registerPwd, registerVerification)) {//检查参数
                    presenter.beginFindPwd(registerAccount, registerPwd, registerVerification);
                }
                break;
        }
    }

    @Override
    public void showPostFailureUi(String msg) {
        Msgs.shortToast(getContext(), msg);
    }

    // 找回密码检测用户输入合法性
    private boolean findpwdCheckParams(String phone, String pwd, String code) {
        boolean pass = false;
        // Checks run in the order phone, password, code, so only the first empty field is
        // reported.
        if (TextUtils.isEmpty(phone)) {
            Msgs.shortToast(getContext(), "请输入手机号");
        } else if (TextUtils.isEmpty(pwd)) {
            Msgs.shortToast(getContext(), "请输入密码");
        } else if (TextUtils.isEmpty(code)) {
            Msgs.shortToast(getContext(), "请输入验证码");
        } else {
            pass = true;//检测通过
        }
        return pass;
    }

    @Override
    public void showTimeCount() {
        // The timer is created once and reused, so each later call restarts the same 60-second,
        // 1-second-tick countdown.
        if (timeCount == null)
            timeCount = new TimeCount(60000, 1000);
        timeCount.start();
    }
    @Override
    public void hideTimeCount() {
        if (timeCount != null) {
            // Calls onFinish directly to restore the "重新发送" label and clickability, then cancel
            // stops any further ticks.
            timeCount.onFinish();
            timeCount.cancel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The countdown ends with the screen.
        if (timeCount != null) timeCount.cancel();
    }

    @Override
    public void findPwdSuccess() {
        Msgs.shortToast(getContext(), "密码修改成功");
        //密码修改成功后返回到登录页
        Intent login = new Intent(getActivity(),LoginActivity.class);
        // If LoginActivity is already in the task, the activities above it are cleared and it is
        // brought to the front, instead of a second copy being stacked.
        login.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(login);
    }

    /**
     * Non-static inner timer that writes straight to this fragment's send button.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Reached both when the minute runs out and through hideTimeCount.
            sendVerfiBtn.setText("重新发送");
            sendVerfiBtn.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Kept unclickable on every tick, so the button can't resend until onFinish.
            sendVerfiBtn.setClickable(false);
            // Integer division truncates, so 59,400 ms left shows as "59秒".
            sendVerfiBtn.setText(millisUntilFinished / 1000 + "秒");
        }
    }


}
