/*
 * Pairs a profile view with a presenter whose loadProfile takes its arguments in a Bundle, while
 * showProfile receives a UserInfo.
 */
package com.telvivo.mzgs.contract;

import android.os.Bundle;

import com.telvivo.mzgs.data.model.UserInfo;
import com.telvivo.mzgs.interfaze.PreIView;

public interface ProfileOthersContract {
    interface IView extends BaseContract.BaseIView<IPresenter>, PreIView {
        void showProfile(UserInfo userInfo);
    }

    interface IPresenter extends BaseContract.BaseIPresenter<IView> {
        void loadProfile(Bundle bundle);
    }
}
