/*
 * Loads one comic's detail for the current user, keeps the last non-empty result for getDetail,
 * and sends follow/unfollow and advice requests, reporting each outcome to the view. getDetail
 * returns null until a response with detail content arrives. start does nothing, so the view has
 * to call loadDetail itself.
 */
package com.telvivo.mzgs.presenter;

import android.os.Bundle;

import com.telvivo.mzgs.contract.ComicDetailContract;
import com.telvivo.mzgs.data.model.ComicDetail;
import com.telvivo.mzgs.net.AppEcho;
import com.telvivo.mzgs.net.AppExp;
import com.telvivo.mzgs.net.NetCallback;
import com.telvivo.mzgs.net.NetObserver;
import com.telvivo.mzgs.net.PostCallback;
import com.telvivo.mzgs.net.PreCallback;
import com.telvivo.mzgs.util.Apps;
import com.telvivo.mzgs.util.Datas;
import com.telvivo.mzgs.util.Rxs;
import com.github.evderel.baserecyclerview.util.Predications;

import java.util.Map;

public class ComicDetailPresenter extends NetPresenter<ComicDetailContract.IView> implements ComicDetailContract.IPresenter{
    public static final String TAG=ComicDetailPresenter.class.getSimpleName();

    /**
     * The last response whose detail field was non-empty; only loadDetail writes it.
     */
    private ComicDetail mDetail;

    @Override
    public void start() {
    }

    @Override
    public void loadDetail(Map<String, String> args) {
        // args must carry "iId", which is sent as showid together with the current user id.
        String itemId=args.get("iId");
        String params= Datas.paramsJsonOf("showid",itemId,"userid",Apps.getUserId());
        pushTask(Rxs.applyBase(service.comicDetail(params)).
                subscribeWith(new NetObserver<>(new PreCallback<ComicDetail>(view){
                    @Override
                    public void onEcho(AppEcho<ComicDetail> echo) {
                        ComicDetail data=echo.getData();
                        // A response with empty detail leaves both mDetail and the view untouched.
                        if (!Predications.isNullOrEmpty(data.detail)) {
                            mDetail=data;
                            view.showDetail(data);
                        }
                    }
                })));

    }

    @Override
    public ComicDetail getDetail() {
        return mDetail;
    }

    @Override
    public void toggleFollow(String id, final boolean follow) {
        String userId=Apps.getUserId();
        // The same id goes out as both showid and circleid, with type "2".
        String params=Datas.paramsJsonOf("userid",userId,"showid",id,"type","2","circleid",id);
        String url;
        // follow chooses the follow endpoint, otherwise the unfollow endpoint; both take identical
        // params.
        if (follow) {
            url= "http://admin.backend.example/comic/homePage/gzCircleOrShow";
        } else {
            url="http://admin.backend.example/comic/homePage/qxgzCircleOrShow";
        }
        pushTask(Rxs.applyBase(service.toggleFollow(url,params))
                .subscribeWith(new NetObserver<Void>(new NetCallback.SimpleNetCallback<Void>(){
                    @Override
                    public void onEcho(AppEcho<Void> echo) {
                        // The requested state is passed back with true on success and false on any
                        // failure.
                        view.toggleFollowResult(follow,true);
                    }

                    @Override
                    public void onFailure(AppExp e) {
                        view.toggleFollowResult(follow,false);
                    }
                })));
    }

    @Override
    public void sendAdvice(Bundle args) {
        String userId=Apps.getUserId();
        // The advice text comes from the bundle's "content" entry.
        String content=args.getString("content");
        String params=Datas.paramsJsonOf("userid",userId,"content",content);
        pushTask(Rxs.applyBase(service.advice(params))
                .subscribeWith(new NetObserver<Void>(new PostCallback<Void>(view){
                    @Override
                    public void onEcho(AppEcho<Void> echo) {
                        view.adviceSuccess();
                    }
                })));
    }
}
