/*
 * Fetches the ranking list for one vote item and passes it to the view's result method. load reads
 * "iId" from the Bundle, sends it as "id", and registers the subscription through pushTask. start
 * does nothing, so a fetch happens only when load is called.
 */
package com.telvivo.mzgs.presenter;

import android.os.Bundle;

import com.telvivo.mzgs.contract.VoteRankContract;
import com.telvivo.mzgs.data.model.Rank;
import com.telvivo.mzgs.net.AppEcho;
import com.telvivo.mzgs.net.NetObserver;
import com.telvivo.mzgs.net.PreCallback;
import com.telvivo.mzgs.util.Datas;
import com.telvivo.mzgs.util.Rxs;

import java.util.List;

public class VoteRankPresenter extends NetPresenter<VoteRankContract.IView>
        implements VoteRankContract.IPresenter {
    @Override
    public void start() {

    }

    @Override
    public void load(Bundle data) {
        String itemId = data.getString("iId");

        String json = Datas.paramsJsonOf("id", itemId);
        pushTask(Rxs.applyBase(service.ranks(json)).subscribeWith(new NetObserver<>(new PreCallback<List<Rank>>(view) {
            @Override
            public void onEcho(AppEcho<List<Rank>> echo) {
                view.result(echo.getData());
            }
        })));
    }
}
