/*
 * Star-toggle mixin: toggleStar takes a Bundle and toggleStarResult hands the outcome back as a
 * Bundle.
 */
package com.telvivo.mzgs.contract;

import android.os.Bundle;

/**
 * 文件：AbsStarContract
 * 描述：收藏
 */
public interface AbsStarContract {

    interface IPresenter {
        void toggleStar(Bundle data);
    }

    interface IView {
        void toggleStarResult(Bundle data);
    }
}
