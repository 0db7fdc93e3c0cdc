/*
 * Login and registration share one verification request and one success callback; the view also
 * has hooks to show or hide a timer and supplies a Context through getLContext.
 */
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
         * beginLogin takes account, pwd, token; beginRegister takes account, code, pwd.
         */
        void beginLogin(String account, String pwd, String token);

        void beginRegister(String account, String code, String pwd);
    }

    interface IView extends BaseContract.BaseIView<IPresenter>, PostIView {
        /**
         * Gives presenter code an Android Context obtained from the view.
         */
        Context getLContext();
        void loginSuccess();

        void showTimeCount();

        void hideTimeCount();
    }
}
