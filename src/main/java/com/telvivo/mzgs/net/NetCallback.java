package com.telvivo.mzgs.net;

/**
 * Callbacks of one request, all on the main thread: onPrepare when it starts, onEcho with a reply
 * whose status is 1, then onPeace; on failure onPeace first, then onFailure.
 */
public interface NetCallback<T> {

    void onPrepare();

    void onEcho(AppEcho<T> echo);

    void onFailure(AppExp e);

    void onPeace();

    /** 空实现, 按需覆写 */
    class SimpleNetCallback<T> implements NetCallback<T> {

        @Override
        public void onPrepare() {
        }

        @Override
        public void onEcho(AppEcho<T> echo) {
        }

        @Override
        public void onFailure(AppExp e) {
        }

        @Override
        public void onPeace() {
        }
    }
}
