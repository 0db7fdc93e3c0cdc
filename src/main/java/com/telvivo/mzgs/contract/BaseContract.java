/*
 * Root of the bound contracts: the view receives its presenter through bindPresenter, while the
 * presenter attaches and detaches its view and has start and stop hooks.
 */
package com.telvivo.mzgs.contract;

import android.support.annotation.NonNull;

/**
 * 文件：BaseContract
 * 描述：基类
 */
public interface BaseContract {
    interface BaseIView<P extends BaseIPresenter> {
        void bindPresenter(@NonNull P presenter);
    }


    interface BaseIPresenter<V extends BaseIView> {
        void bindView(@NonNull V view);

        void unbindView();

        void start();

        void stop();
    }
}
