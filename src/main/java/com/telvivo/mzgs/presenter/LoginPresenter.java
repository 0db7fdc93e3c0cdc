/*
 * Handles login, registration and SMS verification requests for the login view. beginLogin sends
 * the phone number, the MD5 of the password and a stored device token, then chains a user-info
 * request using the returned userId. When that succeeds, the user info is kept in
 * AppManager.mUserInfo and stored as JSON in preferences before the view is told the login
 * succeeded. beginRegister logs in with the same credentials after a successful registration, and
 * sendVerification requests an SMS code and drives the countdown UI.
 */
package com.telvivo.mzgs.presenter;

import android.text.TextUtils;

import com.telvivo.mzgs.AppManager;
import com.telvivo.mzgs.contract.LoginContract;
import com.telvivo.mzgs.data.model.Login;
import com.telvivo.mzgs.data.model.UserInfo;
import com.telvivo.mzgs.net.AppEcho;
import com.telvivo.mzgs.net.AppExp;
import com.telvivo.mzgs.net.NetCallback;
import com.telvivo.mzgs.net.NetObserver;
import com.telvivo.mzgs.net.PostCallback;
import com.telvivo.mzgs.util.App;
import com.telvivo.mzgs.util.Datas;
import com.telvivo.mzgs.util.Gsons;
import com.telvivo.mzgs.util.MsgDigests;
import com.telvivo.mzgs.util.Prefs;
import com.telvivo.mzgs.util.Rxs;

import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

public class LoginPresenter extends NetPresenter<LoginContract.IView> implements LoginContract.IPresenter {

    public static final String TAG = LoginPresenter.class.getSimpleName();

    @Override
    public void start() {
    }

    @Override
    public void beginLogin(final String account, final String password, String token) {
        // Reads a device token saved in preferences elsewhere and sends it along with the
        // credentials.
        String devicetoken = Prefs.get(view.getLContext()).pullString("umeng_deviceToken");
        // The password is hashed with MsgDigests.md5 before sending, the same way beginRegister
        // hashes it, so the stored and submitted forms match.
        String params = Datas.paramsJsonOf("phone", account, "password", MsgDigests.md5(password), "devicetoken", devicetoken);
        pushTask(Rxs.applyBase(service.login(params))
                .flatMap(new Function<AppEcho<Login>, ObservableSource<AppEcho<UserInfo>>>() {
                    @Override
                    public ObservableSource<AppEcho<UserInfo>> apply(@NonNull AppEcho<Login> echo) throws Exception {
                        Login data = echo.getData();
                        String userId = data.userId;
                        String params = Datas.paramsJsonOf("id", userId);
                        return Rxs.applyBase(service.userInfo(params));
                    }
                }).subscribeWith(new NetObserver<>(new PostCallback<UserInfo>(view) {

                    @Override
                    public void onEcho(AppEcho<UserInfo> echo) {
                        UserInfo ui = echo.getData();
                        // The in-memory copy is updated first; the preferences copy below lets the
                        // data survive a restart.
                        AppManager.mUserInfo = ui;
                        String userJson = Gsons.get().toJson(ui);
                        // The JSON is written to preferences only when serialization produced
                        // non-empty text.
                        if (!TextUtils.isEmpty(userJson)) {
                            Prefs.get(App.get()).pushString("UserInfo", userJson).done();
                        }
                        view.loginSuccess();
                    }
                })));
    }

    @Override
    public void beginRegister(final String registerAccount, final String registerVerification, final String registerPwd) {
        String params = Datas.paramsJsonOf("phone", registerAccount, "password", MsgDigests.md5(registerPwd), "code", registerVerification);
        pushTask(Rxs.applyBase(service.register(params))
                .subscribeWith(new NetObserver<>(new PostCallback<Void>(view) {
                    @Override
                    public void onEcho(AppEcho<Void> echo) {
                        // Passes the raw password, because beginLogin does its own hashing;
                        // hashing here as well would hash it twice.
                        beginLogin(registerAccount, registerPwd, "token");
                    }
                })));
    }

    @Override
    public void sendVerification(String phone) {
        String params = Datas.paramsJsonOf("phone", phone, "type", "1");
        pushTask(Rxs.applyBase(service.getSmscode(params))
                .subscribeWith(new NetObserver<>(new NetCallback.SimpleNetCallback<Void>() {
                    @Override
                    public void onPrepare() {
                        view.showPostPrepareUi();
                    }

                    @Override
                    public void onEcho(AppEcho<Void> echo) {
                        super.onEcho(echo);
                        view.showTimeCount();
                    }

                    @Override
                    public void onFailure(AppExp e) {
                        super.onFailure(e);
                        // On failure the countdown is hidden and the error message is shown
                        // instead.
                        view.hideTimeCount();
                        view.showPostFailureUi(e.msg());
                    }

                    @Override
                    public void onPeace() {
                        // Clears the posting UI shown in onPrepare.
                        view.clearPostUi();
                    }
                })));
    }
}
