/*
 * Pairs a settings view and presenter: sendLeaving, clearCache and sendAdvice each have a success
 * callback named for them on the view, while toggleMsgPushing and signout have none.
 */
package com.telvivo.mzgs.contract;

import android.os.Bundle;

import com.telvivo.mzgs.interfaze.PostIView;

public interface SettingContract {
    interface IView extends BaseContract.BaseIView<IPresenter>, PostIView {
        void clearSuccess();

        void leavingSuccess();

        void adviceSuccess();
    }

    interface IPresenter extends BaseContract.BaseIPresenter<IView> {
        void sendLeaving(Bundle bundle);

        void clearCache();

        void sendAdvice(Bundle bundle);

        void toggleMsgPushing(boolean pushing);

        void signout();
    }
}
