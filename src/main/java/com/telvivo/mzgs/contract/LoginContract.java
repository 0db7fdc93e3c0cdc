package com.telvivo.mzgs.contract;

import android.content.Context;

import com.telvivo.mzgs.interfaze.PostIView;

/**
 * 文件：LoginContract
 */
public interface LoginContract {

    interface IPresenter extends BaseContract.BaseIPresenter<IView> {
        void sendVerification(String account);

        /**
         * beginLogin and beginRegister share one signature: account, pwd, code.
         */
        void beginLogin(String account, String pwd, String code);

        void beginRegister(String account, String pwd, String code);
    }

    interface IView extends BaseContract.BaseIView<IPresenter>, PostIView {
        Context getLContext();
        void loginSuccess();

        /**
         * showTimeCount and hideTimeCount come as a pair, as in ForgetPwdContract.
         */
        void showTimeCount();

        void hideTimeCount();
    }
}
