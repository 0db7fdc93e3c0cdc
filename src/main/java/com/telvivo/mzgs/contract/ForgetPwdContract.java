/*
 * Password reset flow: sendVerification asks for a code for an account, and beginFindPwd submits
 * the account, password and code; the view gets a success call and hooks to show or hide a timer.
 */
package com.telvivo.mzgs.contract;

import com.telvivo.mzgs.interfaze.PostIView;

/**
 * 文件：ForgetPwdContract
 */
public interface ForgetPwdContract {

    interface IPresenter extends BaseContract.BaseIPresenter<IView> {
        void sendVerification(String account);

        void beginFindPwd(String account, String pwd, String code);
    }

    interface IView extends BaseContract.BaseIView<IPresenter>, PostIView {
        void findPwdSuccess();

        void showTimeCount();

        void hideTimeCount();
    }
}
