/*
 * Share mixin: the presenter takes a Bundle request and the view gets a Bundle result.
 */
package com.telvivo.mzgs.contract;

import android.os.Bundle;

/**
 * 文件：AbsShareContract
 * 描述：分享
 */
public interface AbsShareContract {
    interface IPresenter {
        void share(Bundle data);
    }

    interface IView {
        void shareResult(Bundle data);
    }
}
