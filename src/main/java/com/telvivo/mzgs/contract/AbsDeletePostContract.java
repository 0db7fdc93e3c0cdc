/*
 * Deletion mixin: the presenter's delete takes a Bundle and the view gets deleteResult back as a
 * Bundle.
 */
package com.telvivo.mzgs.contract;

import android.os.Bundle;

/**
 * 文件：AbsDeletePostContract
 * 描述：删除帖子
 */
public interface AbsDeletePostContract {
    interface IPresenter {
        void delete(Bundle data);
    }

    interface IView {
        void deleteResult(Bundle data);
    }
}
