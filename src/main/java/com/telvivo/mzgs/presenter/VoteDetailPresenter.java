/*
 * Loads the detail of one vote item and submits a vote for the signed-in user. Both calls use the
 * shared network service in the same way: they read ids from the caller's Bundle, build a JSON
 * parameter string with Datas.paramsJsonOf, and wrap the request with Rxs.applyBase. The
 * subscription is then registered through pushTask. Results return to the view through callback
 * objects.
 */
package com.telvivo.mzgs.presenter;

import android.os.Bundle;

import com.telvivo.mzgs.contract.VoteDetailContract;
import com.telvivo.mzgs.data.model.VoteDetail;
import com.telvivo.mzgs.net.AppEcho;
import com.telvivo.mzgs.net.AppExp;
import com.telvivo.mzgs.net.NetObserver;
import com.telvivo.mzgs.net.PostCallback;
import com.telvivo.mzgs.net.PreCallback;
import com.telvivo.mzgs.util.Apps;
import com.telvivo.mzgs.util.Datas;
import com.telvivo.mzgs.util.Rxs;

public class VoteDetailPresenter extends NetPresenter<VoteDetailContract.IView>
        implements VoteDetailContract.IPresenter {

    @Override
    public void start() {

    }

    @Override
    public void loadDetail(Bundle data) {
        // Bundle.getString returns null when "iId" is absent, and that null is passed on as the
        // "id" parameter.
        String iId = data.getString("iId");

        String json = Datas.paramsJsonOf("id", iId);
        pushTask(Rxs.applyBase(service.voteDetail(json)).subscribeWith(new NetObserver<>(new PreCallback<VoteDetail>(view) {
            @Override
            public void onEcho(AppEcho<VoteDetail> echo) {
                view.showDetail(echo.getData());
            }
        })));

    }

    @Override
    public void vote(final Bundle data) {
        String userId = Apps.getUserId();
        String iId = data.getString("iId");
        String pId = data.getString("pId");

        // The Bundle keys are renamed for the request: "pId" is sent as "voteid" and "iId" as
        // "optid". So in this call iId names the chosen option, while loadDetail sends it as the
        // item id.
        String json = Datas.paramsJsonOf("userid", userId, "voteid", pId, "optid", iId);
        pushTask(Rxs.applyBase(service.vote(json)).subscribeWith(new NetObserver<>(new PostCallback<Void>(view) {
            @Override
            public void onEcho(AppEcho<Void> echo) {
                // The caller's own Bundle is updated and handed back, so the view receives the
                // original ids along with the isSuccess flag.
                data.putBoolean("isSuccess", true);
                view.showVoteResult(data);
            }

            @Override
            public void onFailure(AppExp e) {
                // The callback's default failure handling runs first. The view then gets the same
                // Bundle with isSuccess false and the error text under "msg".
                super.onFailure(e);
                data.putBoolean("isSuccess", false);
                data.putString("msg", e.msg());
                view.showVoteResult(data);
            }
        })));
    }
}
