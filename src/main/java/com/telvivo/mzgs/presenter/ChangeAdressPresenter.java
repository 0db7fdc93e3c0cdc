/*
 * Loads address entries under a parent code: loadAddrs sends the Bundle's iId as parentcode to
 * service.addrs and shows the returned list on the view. start loads nothing, so the view must
 * call loadAddrs itself.
 */
package com.telvivo.mzgs.presenter;

import android.os.Bundle;

import com.telvivo.mzgs.contract.ChangeAdressContract;
import com.telvivo.mzgs.data.model.Addr;
import com.telvivo.mzgs.net.AppEcho;
import com.telvivo.mzgs.net.NetObserver;
import com.telvivo.mzgs.net.PreCallback;
import com.telvivo.mzgs.util.Datas;
import com.telvivo.mzgs.util.Rxs;

import java.util.List;

/**
 * 更改地址的逻辑
 */
public class ChangeAdressPresenter extends NetPresenter<ChangeAdressContract.IView>
        implements ChangeAdressContract.IPresenter {
    @Override
    public void start() {

    }

    @Override
    public void loadAddrs(Bundle args) {
        // getString returns null when iId is absent.
        String code = args.getString("iId");
        String params = Datas.paramsJsonOf("parentcode", code);
        pushTask(Rxs.applyBase(service.addrs(params))
                .subscribeWith(new NetObserver<>(new PreCallback<List<Addr>>(view){

                    @Override
                    public void onEcho(AppEcho<List<Addr>> echo) {
                        // The list is handed over as returned; PreCallback, built with the view,
                        // handles every event except onEcho.
                        ChangeAdressPresenter.this.view.showAddrs(echo.getData());
                    }
                })));

    }
}
