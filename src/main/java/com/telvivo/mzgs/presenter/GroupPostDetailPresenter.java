/*
 * Presenter for the group post detail view; start is empty, so it issues no requests.
 */
package com.telvivo.mzgs.presenter;

import com.telvivo.mzgs.contract.GroupPostDetailContract;

public class GroupPostDetailPresenter extends NetPresenter<GroupPostDetailContract.IView> implements GroupPostDetailContract.IPresenter {

    @Override
    public void start() {

    }
}
