/*
 * Pairs a profile view with its presenter: updateAvatar, updateInfo and getUserInfo are requests,
 * and the view has callbacks of matching shape, updateAvatar, updateInfo and showUserInfo;
 * updateInfo names the field to change by an int type code.
 */
package com.telvivo.mzgs.contract;

import com.telvivo.mzgs.data.model.UserInfo;
import com.telvivo.mzgs.interfaze.PostIView;
import com.telvivo.mzgs.interfaze.PreIView;

public interface PersonInfoContract {
    interface IView extends BaseContract.BaseIView<IPresenter>, PreIView, PostIView {
        void updateAvatar(String imgPath);

        void updateInfo(int type, String value);

        void showUserInfo(UserInfo userInfo);
    }

    interface IPresenter extends BaseContract.BaseIPresenter<IView> {
        void updateAvatar(String path);

        void updateInfo(int type, String newValue);

        void getUserInfo();
    }
}
