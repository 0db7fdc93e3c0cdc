/*
 * Hosts the login and registration forms in one ViewSwitcher and wires every button to a single
 * MOnClickListener, which validates input and hands it to the inherited presenter. The presenter
 * drives the rest through the view callbacks. showTimeCount and hideTimeCount run the resend
 * countdown on the verification button, loginSuccess closes the host activity, and
 * showPostFailureUi toasts the given message. Both forms require a stored push device token before
 * a request is sent. Apart from view references, the countdown and two visibility flags are the
 * state kept between clicks.
 */
package com.telvivo.mzgs.ui.fragment;

import android.content.Context;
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
import android.widget.LinearLayout;
import android.widget.ViewSwitcher;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.contract.LoginContract;
import com.telvivo.mzgs.ui.activity.AgreementActivity;
import com.telvivo.mzgs.ui.activity.ForgetPwdActivity;
import com.telvivo.mzgs.util.Msgs;
import com.telvivo.mzgs.util.Prefs;
import com.umeng.message.PushAgent;

public class LoginFragment extends AppFragment<LoginContract.IPresenter> implements LoginContract.IView {

    private static final String    TAG = LoginFragment.class.getSimpleName();
    /**
     * Created lazily on the first countdown and reused afterwards, so a restart never leaves two
     * timers writing to the button.
     */
    private              TimeCount timeCount;
    private ViewSwitcher viewSwitcher;
    private EditText     registerAccountEditText;
    private EditText     verificationEditText;
    private EditText     registerPwdEditText;
    private EditText     loginAccountEditText;
    private EditText     loginPwdEditText;
    private Button       sendVerfiBtn;
    private ImageView    register_pwd_visiable;// 注册密码可见按钮
    private ImageView    login_pwd_visiable;// 登录密码可见按钮
    private LinearLayout ll_register_rule;
    /**
     * False means the password is masked; each toggle click changes the field first and then flips
     * the flag.
     */
    private boolean      isRegisterVisiable = false;
    private boolean      isLoginVisiable    = false;

    @Override
    public View onBuildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_login, container, false);
    }

    @Override
    public void onInitView(View rootView) {
        viewSwitcher = rootView.findViewById(R.id.view_switcher);
        // register views
        registerAccountEditText = rootView.findViewById(R.id.register_phone);
        verificationEditText = rootView.findViewById(R.id.verification);
        sendVerfiBtn = rootView.findViewById(R.id.send_verification);
        registerPwdEditText = rootView.findViewById(R.id.register_pwd);
        register_pwd_visiable = rootView.findViewById(R.id.register_pwd_visiable);
        // login views
        loginAccountEditText = rootView.findViewById(R.id.login_phone);
        loginPwdEditText = rootView.findViewById(R.id.login_pwd);
        login_pwd_visiable = rootView.findViewById(R.id.login_pwd_visiable);

        ll_register_rule = rootView.findViewById(R.id.ll_register_rule);

        MOnClickListener listener = new MOnClickListener();
        rootView.findViewById(R.id.close).setOnClickListener(listener);
        rootView.findViewById(R.id.register_switch).setOnClickListener(listener);
        rootView.findViewById(R.id.login_switch).setOnClickListener(listener);
        rootView.findViewById(R.id.register_btn).setOnClickListener(listener);
        rootView.findViewById(R.id.login_btn).setOnClickListener(listener);
        rootView.findViewById(R.id.forgetPwd).setOnClickListener(listener);//忘记密码
        rootView.findViewById(R.id.policy).setOnClickListener(listener);//注册政策详情
        register_pwd_visiable.setOnClickListener(listener);
        login_pwd_visiable.setOnClickListener(listener);

        sendVerfiBtn.setOnClickListener(listener);
    }

    @Override
    public Context getLContext() {
        return getContext();
    }

    @Override
    public void showTimeCount() {
        if (timeCount == null) {
            // Runs 60 seconds in total, with one tick per second.
            timeCount = new TimeCount(1 * 60 * 1000, 1000);
        }
        timeCount.start();
    }

    @Override
    public void hideTimeCount() {
        if (timeCount != null) {
            // onFinish is called by hand to restore the resend text and clickability, because
            // cancel does not call it; cancel then stops any further ticks.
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
    public void loginSuccess() {
        Msgs.shortToast(getContext(), "登录成功");
        // Closing the host activity ends the login flow.
        getActivity().finish();
    }

    /**
     * Checks the token, then the phone, then the password; the first failure shows its toast and
     * returns false, so the user sees one message at a time.
     */
    private boolean loginCheckParams(String phone, String pwd) {
        // An empty stored device token blocks the request even when the form is filled in.
        String devicetoken = Prefs.get(getContext()).pullString("umeng_deviceToken");
        if (TextUtils.isEmpty(devicetoken)) {
            Msgs.shortToast(getContext(), "未获取推送token,请稍后操作");
            return false;
        }
        if (TextUtils.isEmpty(phone)) {
            Msgs.shortToast(getContext(), "请输入手机号");
            return false;
        } else if(TextUtils.isEmpty(pwd)){
            Msgs.shortToast(getContext(), "请输入密码");
            return false;
        }
        return true;
    }

    /**
     * Uses the same order as loginCheckParams and checks the code last; its arguments run phone,
     * pwd, code, which is not the order beginRegister takes.
     */
    private boolean registCheckParams(String phone, String pwd, String code) {
        // 1. 校验deviceToken
        String devicetoken = Prefs.get(getContext()).pullString("umeng_deviceToken");
        if (TextUtils.isEmpty(devicetoken)) {
            Msgs.shortToast(getContext(), "未获取推送token,请稍后操作");
            return false;
        }
        // 2. 校验手机号
        if (TextUtils.isEmpty(phone)) {
            Msgs.shortToast(getContext(), "请输入手机号");
            return false;
        }
        // 3. 校验密码
        if (TextUtils.isEmpty(pwd)) {
            Msgs.shortToast(getContext(), "请输入密码");
            return false;
        }
        // 4. 校验验证码
        if (TextUtils.isEmpty(code)) {
            Msgs.shortToast(getContext(), "请输入验证码");
            return false;
        }
        return true;
    }

    @Override
    public void showPostFailureUi(String msg) {
        Msgs.shortToast(getContext(),msg);
    }

    /**
     * A single handler for every clickable view of both forms, dispatched by view id.
     */
    public class MOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.close://关闭页面
                    getActivity().onBackPressed();
                    break;

                //处理注册界面
                case R.id.send_verification:
                    final String phone = registerAccountEditText.getText().toString();
                    // The button is disabled for 2000 ms after each tap so quick repeats send only
                    // one request. This uses the enabled state while TimeCount toggles clickable,
                    // so the two flags do not overwrite each other.
                    if (!TextUtils.isEmpty(phone)) {
                        // 防抖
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
                case R.id.register_pwd_visiable://切换密码可见性
                    // Masked to plain switches to the dark icon and
                    // HideReturnsTransformationMethod; plain to masked switches to the clear icon
                    // and PasswordTransformationMethod.
                    if (!isRegisterVisiable) {
                        register_pwd_visiable.setImageResource(R.drawable.login_code_dark);
                        registerPwdEditText.setTransformationMethod
                                (HideReturnsTransformationMethod.getInstance());
                    } else {
                        register_pwd_visiable.setImageResource(R.drawable.login_code_clear);
                        registerPwdEditText.setTransformationMethod
                                (PasswordTransformationMethod.getInstance());
                    }
                    isRegisterVisiable = isRegisterVisiable ? false : true;
                    registerPwdEditText.postInvalidate();
                    break;
                case R.id.register_switch:// 切换到注册页面
                    // The in-animation is set after showNext, so it applies to the following
                    // switch rather than this one; the rules row is shown only with the register
                    // form.
                    viewSwitcher.showNext();
                    viewSwitcher.setInAnimation(getContext(), R.anim.slide_in_top_up);
                    ll_register_rule.setVisibility(View.VISIBLE);
                    break;
                case R.id.login_pwd_visiable://登录密码可见性
                    if (!isLoginVisiable) {
                        login_pwd_visiable.setImageResource(R.drawable.login_code_dark);
                        loginPwdEditText.setTransformationMethod
                                (HideReturnsTransformationMethod.getInstance());
                    } else {
                        login_pwd_visiable.setImageResource(R.drawable.login_code_clear);
                        loginPwdEditText.setTransformationMethod
                                (PasswordTransformationMethod.getInstance());
                    }
                    isLoginVisiable = isLoginVisiable ? false : true;
                    loginPwdEditText.postInvalidate();
                    break;
                case R.id.login_btn:// 登陆
                    String loginAccount = loginAccountEditText.getText().toString();
                    String loginPwd = loginPwdEditText.getText().toString();

                    if (loginCheckParams(loginAccount, loginPwd)) {
                        // Login sends the push agent's registration id, not the stored token that
                        // loginCheckParams checked.
                        presenter.beginLogin(loginAccount, loginPwd
                                , PushAgent.getInstance(getContext()).getRegistrationId());
                    }
                    break;
                case R.id.register_btn:// 注册
                    String registerAccount = registerAccountEditText.getText().toString();
                    String registerVerification = verificationEditText.getText().toString();
                    String registerPwd = registerPwdEditText.getText().toString();
                    // The arguments are reordered: the check takes the password before the code,
                    // and beginRegister takes the code before the password.
                    if (registCheckParams(registerAccount, registerPwd, registerVerification)) {
                        presenter.beginRegister(registerAccount, registerVerification, registerPwd);
                    }
                    break;
                case R.id.login_switch:// 切换到登录页面
                    // Mirrors register_switch and hides the rules row again.
                    viewSwitcher.showPrevious();
                    viewSwitcher.setInAnimation(getContext(), R.anim.slide_in_top);
                    ll_register_rule.setVisibility(View.GONE);
                    break;
                case R.id.forgetPwd://忘记密码
                    startActivity(new Intent(getActivity(), ForgetPwdActivity.class));
                    break;
                case R.id.policy:// 注册政策详情
                    Intent intent = new Intent(getActivity(), AgreementActivity.class);
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    }

    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        /**
         * Runs both when the timer expires and when hideTimeCount calls it directly.
         */
        @Override
        public void onFinish() {//计时完毕时触发
            sendVerfiBtn.setText("重新发送");
            sendVerfiBtn.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            sendVerfiBtn.setClickable(false);
            // Seconds are truncated, e.g. 59400 ms left shows 59秒; clickable is set to false again
            // on every tick.
            sendVerfiBtn.setText(millisUntilFinished / 1000 + "秒");
        }
    }
}
