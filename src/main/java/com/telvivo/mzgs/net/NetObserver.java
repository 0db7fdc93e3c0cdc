/*
 * Connects an RxJava stream of AppEcho replies to one NetCallback, which it keeps as its only
 * state. Every error goes through AppExp.from, so the callback only ever receives an AppExp.
 */
package com.telvivo.mzgs.net;

import com.telvivo.mzgs.util.Logger;

import io.reactivex.observers.DisposableObserver;

/**
 * Feeds one request's events to a NetCallback: subscribe → onPrepare, reply → onEcho,
 * completion → onPeace, error → onPeace then onFailure.
 */
public class NetObserver<T> extends DisposableObserver<AppEcho<T>> {
    private static final String TAG = NetObserver.class.getSimpleName();

    private final NetCallback<T> mCallback;

    public NetObserver(NetCallback<T> callback) {
        mCallback = callback;
    }

    /**
     * DisposableObserver calls this once, when the observer is subscribed and before any reply
     * arrives.
     */
    @Override
    protected void onStart() {
        mCallback.onPrepare();
    }

    @Override
    public void onNext(AppEcho<T> echo) {
        mCallback.onEcho(echo);
    }

    @Override
    public void onError(Throwable e) {
        // An AppExp passes through unchanged, an IOException becomes the network message, and
        // anything else becomes the server message.
        AppExp exp = AppExp.from(e);
        Logger.e(TAG, "onError: " + exp.code() + " " + exp.msg() + " (" + e + ")");
        // onPeace runs before onFailure, so the loading UI is cleared before the failure message
        // is shown, not after it.
        mCallback.onPeace();
        mCallback.onFailure(exp);
    }

    @Override
    public void onComplete() {
        mCallback.onPeace();
    }
}
