/*
 * Drives the home screen. The first loadBanner call fetches the banner and, in the same reactive
 * chain, the first news page. Later calls see mBannerSuccess and reload only the news. News
 * paging, like and share are passed to an embedded AbsNewsPresenter module, whose onPeace clears
 * the view's preparing UI. Every news request uses the fixed isReco=0 parameters in mParams,
 * whatever arguments the caller passes.
 */
package com.telvivo.mzgs.presenter;

import android.os.Bundle;

import com.telvivo.mzgs.contract.AbsPaginationContract;
import com.telvivo.mzgs.contract.HomeContract;
import com.telvivo.mzgs.data.model.Banner;
import com.telvivo.mzgs.data.model.News;
import com.telvivo.mzgs.net.AppEcho;
import com.telvivo.mzgs.net.NetObserver;
import com.telvivo.mzgs.net.PreCallback;
import com.telvivo.mzgs.util.Datas;
import com.telvivo.mzgs.util.Rxs;

import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.List;
import java.util.Map;

public class HomePresenter extends NetPresenter<HomeContract.IView> implements HomeContract.IPresenter {

     public static final String TAG = HomePresenter.class.getSimpleName();
     /**
      * Set once the banner response reaches flatMap and never cleared, so the banner is fetched at
      * most once successfully per presenter instance.
      */
     private boolean mBannerSuccess = false;

     private AbsNewsPresenter mNewsPresenter = new AbsNewsPresenter() {

          @Override
          public void onPeace() {
               HomePresenter.this.view.clearPreUi();
          }
     };
     /**
      * Fixed news filter used for both the chained first page and every later loadItems call.
      */
     private Map<String, String> mParams = Datas.paramsOf("isReco", "0");

     public HomePresenter() {
          addPresenterModule(mNewsPresenter);
     }

     @Override
     public void start() {
          loadBanner();
     }

     @Override
     public void loadBanner() {
          if (mBannerSuccess) {
               loadItems(AbsPaginationContract.UpdateType.TYPE_DEFAULT, null);
          } else {
               String params = Datas.paramsJsonOf("type", "1");
               pushTask(Rxs.applyBase(service.banner(params))
                         .flatMap(new Function<AppEcho<List<Banner.Item>>, ObservableSource<AppEcho<News>>>() {
                              @Override
                              public ObservableSource<AppEcho<News>> apply(@NonNull AppEcho<List<Banner.Item>> echo) throws Exception {
                                   // This is set before the news request is made, so if only the
                                   // news request fails, the next loadBanner skips the banner and
                                   // goes straight to loadItems.
                                   mBannerSuccess = true;
                                   view.showBanner(echo.getData());//上载轮播图
                                   String params = mNewsPresenter.getNewsParams(mParams);//上载资讯
                                   return Rxs.applyBase(service.news(params));
                              }
                         })
                         .subscribeWith(new NetObserver<>(new PreCallback<News>(view) {

                              @Override
                              public void onEcho(AppEcho<News> echo) {
                                   // The chained news response is handled as a default update, so
                                   // the module treats it as a fresh first page.
                                   mNewsPresenter.handleNewsEcho(AbsPaginationContract.UpdateType.TYPE_DEFAULT, echo);
                              }
                         })));
          }
     }

     @Override
     public void loadItems(final AbsPaginationContract.UpdateType type, Map<String, String> args) {
          // The caller's args are ignored; mParams is always used.
          mNewsPresenter.loadItems(type, mParams);
     }

     @Override
     public void toggleLike(Bundle args) {
          mNewsPresenter.toggleLike(args);
     }

     @Override
     public void share(Bundle args) {
          mNewsPresenter.share(args);
     }
}
