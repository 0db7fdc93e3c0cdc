/*
 * Fetches the signed-in user's message summary as soon as the presenter starts and hands the
 * returned Msg to the view. Only the success path is overridden; preparation and failure handling
 * come from PreCallback.
 */
package com.telvivo.mzgs.presenter;

import com.telvivo.mzgs.contract.MineMessageContract;
import com.telvivo.mzgs.data.model.Msg;
import com.telvivo.mzgs.net.AppEcho;
import com.telvivo.mzgs.net.NetObserver;
import com.telvivo.mzgs.net.PreCallback;
import com.telvivo.mzgs.util.Apps;
import com.telvivo.mzgs.util.Datas;
import com.telvivo.mzgs.util.Rxs;

public class MineMessagePresenter extends NetPresenter<MineMessageContract.IView>
        implements MineMessageContract.IPresenter {

    @Override
    public void start() {
        getMsgCount();
    }

    /**
     * Being part of the contract, getMsgCount can also be called again later to refetch the
     * summary.
     */
    @Override
    public void getMsgCount() {
        String userId = Apps.getUserId();
        String json = Datas.paramsJsonOf("userid", userId);
        pushTask(Rxs.applyBase(service.myMsg(json))
                .subscribeWith(new NetObserver<>(new PreCallback<Msg>(view) {
                    @Override
                    public void onEcho(AppEcho<Msg> echo) {
                        view.showMsgCount(echo.getData());
                    }
                }))
        );
    }
}
