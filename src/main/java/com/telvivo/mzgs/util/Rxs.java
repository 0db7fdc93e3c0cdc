package com.telvivo.mzgs.util;

import com.telvivo.mzgs.net.AppEcho;
import com.telvivo.mzgs.net.AppExp;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/** RxJava 相关 */
public class Rxs {

  /**
   * Runs the request on the io scheduler and delivers on the main thread. A reply whose status
   * is not 1 becomes an AppExp error carrying its info, so later steps only see good replies.
   */
  public static <T> Observable<T> applyBase(Observable<T> observable) {
    return observable
        .map(new Function<T, T>() {
          @Override
          public T apply(T echo) throws Exception {
            if (echo instanceof AppEcho && !((AppEcho<?>) echo).isOk()) {
              throw new AppExp((AppEcho<?>) echo);
            }
            return echo;
          }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread());
  }
}
