/*
 * Resets a password using a phone number and an SMS code, and requests that code, reporting each
 * step to the view. sendVerification asks the server to send a code to the phone, and beginFindPwd
 * submits that code together with the new password. The two calls are independent requests that
 * share only the service and the view.
 */
package com.telvivo.mzgs.presenter;

import com.telvivo.mzgs.contract.ForgetPwdContract;
import com.telvivo.mzgs.net.AppEcho;
import com.telvivo.mzgs.net.AppExp;
import com.telvivo.mzgs.net.NetCallback;
import com.telvivo.mzgs.net.NetObserver;
import com.telvivo.mzgs.net.PostCallback;
import com.telvivo.mzgs.util.Datas;
import com.telvivo.mzgs.util.MsgDigests;
import com.telvivo.mzgs.util.Rxs;

public class ForgetPwdPresenter extends NetPresenter<ForgetPwdContract.IView> implements
        ForgetPwdContract.IPresenter{
    public static final String TAG = ForgetPwdPresenter.class.getSimpleName();

    @Override
    public void start() {

    }

    @Override
    public void beginFindPwd(String phone, String password, String code) {
        // The password is sent as its MD5 digest rather than as entered.
        String params = Datas.paramsJsonOf("phone", phone, "password", MsgDigests.md5(password),
                "code", code);
        // Only success is handled here; preparation and failure are left to PostCallback.
        pushTask(Rxs.applyBase(service.findpwd(params))
                .subscribeWith(new NetObserver<>(new PostCallback<Void>(view) {
                    @Override
                    public void onEcho(AppEcho<Void> echo) {
                        view.findPwdSuccess();
                    }
                })));
    }

    @Override
    public void sendVerification(String phone) {
        // "type" is sent as "2" for this SMS request.
        String params = Datas.paramsJsonOf("phone", phone, "type", "2");
        pushTask(Rxs.applyBase(service.getSmscode(params))
                .subscribeWith(new NetObserver<>(new NetCallback.SimpleNetCallback<Void>() {

                    // This callback drives the view's post UI itself: prepare shows it, success
                    // starts the countdown, failure stops the countdown and shows the message, and
                    // onPeace clears the UI.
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
                        view.hideTimeCount();
                        view.showPostFailureUi(e.msg());
                    }

                    @Override
                    public void onPeace() {
                        view.clearPostUi();
                    }
                })));
    }


}
