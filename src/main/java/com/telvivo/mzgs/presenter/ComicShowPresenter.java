/*
 * Loads a banner first; on the first success it chains the first comic page through an
 * AbsComicPresenter module and shows any votes in that payload. Once a banner has succeeded,
 * mBannerSuccess makes later loadBanner calls skip the banner and only reload the default comic
 * page. Every comic request uses the fixed mArgs with isReco "0" instead of the caller's args.
 */
package com.telvivo.mzgs.presenter;

import com.telvivo.mzgs.contract.AbsPaginationContract;
import com.telvivo.mzgs.contract.ComicShowContract;
import com.telvivo.mzgs.data.model.Banner;
import com.telvivo.mzgs.data.model.Comic;
import com.telvivo.mzgs.net.AppEcho;
import com.telvivo.mzgs.net.AppExp;
import com.telvivo.mzgs.net.NetObserver;
import com.telvivo.mzgs.net.PreCallback;
import com.telvivo.mzgs.util.Datas;
import com.telvivo.mzgs.util.Logger;
import com.telvivo.mzgs.util.Rxs;
import com.github.evderel.baserecyclerview.util.Predications;

import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ComicShowPresenter extends NetPresenter<ComicShowContract.IView> implements ComicShowContract.IPresenter{
    public static final String TAG=ComicShowPresenter.class.getSimpleName();
    /**
     * Set on the first banner response and never reset here, so later loadBanner calls go straight
     * to loadItems.
     */
    private boolean mBannerSuccess=false;
    /**
     * Fixed request args; loadItems ignores its own args parameter and always sends these.
     */
    private Map<String,String> mArgs=new HashMap<>();
    @SuppressWarnings("FieldCanBeLocal")
    private AbsComicPresenter mComicPresenter;

    public ComicShowPresenter() {
        mArgs.put("isReco","0");
        mComicPresenter=new AbsComicPresenter(){

            @Override
            public void onPeace() {
                ComicShowPresenter.this.view.clearPreUi();
            }
        };
        addPresenterModule(mComicPresenter);
    }

    @Override
    public void start() {
        loadBanner();
    }

    @Override
    public void loadBanner() {
        if (mBannerSuccess) {
            loadItems(AbsPaginationContract.UpdateType.TYPE_DEFAULT,null);
        } else {
            String params=Datas.paramsJsonOf("type","3");
            pushTask(Rxs.applyBase(service.banner(params))
                    .flatMap(new Function<AppEcho<List<Banner.Item>>, ObservableSource<AppEcho<Comic>>>() {
                        @Override
                        public ObservableSource<AppEcho<Comic>> apply(@NonNull AppEcho<List<Banner.Item>> echo) throws Exception {
                            mBannerSuccess=true;
                            view.showBanner(echo.getData());
                            String params= mComicPresenter.getParams(mArgs);
                            return Rxs.applyBase(service.comics(params));
                        }
                    }).subscribeWith(new NetObserver<Comic>(new PreCallback<Comic>(view){

                        @Override
                        public void onEcho(AppEcho<Comic> echo) {
                            // The module handles the chained page as a default load; votes are
                            // then read from the same payload and shown only when present.
                            mComicPresenter.handleEcho(AbsPaginationContract.UpdateType.TYPE_DEFAULT,echo);
                            Comic comic=echo.getData();
                            List<Comic.VoteItem> votes=comic.votes;
                            if (!Predications.isNullOrEmpty(votes)) {
                                view.showVotes(votes);
                            }
                        }

                        @Override
                        public void onFailure(AppExp e) {
                            super.onFailure(e);
                            Logger.e(TAG,"onFailure==>"+e.msg());
                        }
                    })));
        }
    }

    @Override
    public void loadItems(AbsPaginationContract.UpdateType type, Map<String, String> args) {
        // The caller's args are dropped in favour of mArgs.
        mComicPresenter.loadItems(type,mArgs);
    }
}
