/*
 * Loads the about content: start calls load, which requests service.about with the fixed argument
 * "A" and shows the first entry of the returned about list on the view.
 */
package com.telvivo.mzgs.presenter;

import com.telvivo.mzgs.contract.AboutContract;
import com.telvivo.mzgs.data.model.About;
import com.telvivo.mzgs.net.AppEcho;
import com.telvivo.mzgs.net.NetObserver;
import com.telvivo.mzgs.net.PreCallback;
import com.telvivo.mzgs.util.Rxs;

/**
 * 关于我们的逻辑
 */
public class AboutPresenter extends NetPresenter<AboutContract.IView>
        implements AboutContract.IPresenter {

    @Override
    public void start() {
        load();
    }


    @Override
    public void load() {
        // PreCallback is built with the view, and only onEcho is overridden here.
        pushTask(Rxs.applyBase(service.about("A"))
                .subscribeWith(new NetObserver<>(new PreCallback<About>(view) {

                    @Override
                    public void onEcho(AppEcho<About> echo) {
                        AboutPresenter.this.view.show(echo.getData().about.get(0));
                    }
                })));
    }

}
