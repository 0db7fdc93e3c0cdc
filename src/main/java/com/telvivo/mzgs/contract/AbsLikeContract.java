/*
 * Like-toggle mixin with no bind methods of its own; both the request and its result travel as
 * Bundles.
 */
package com.telvivo.mzgs.contract;

import android.os.Bundle;

/**
 * 文件：AbsLikeContract
 * 描述：点赞
 */
public interface AbsLikeContract {

    interface IPresenter {
        void toggleLike(Bundle data);
    }

    interface IView {
        void toggleLikeResult(Bundle data);
    }
}
