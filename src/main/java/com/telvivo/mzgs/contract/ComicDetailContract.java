/*
 * Detail screen contract: loadDetail takes query params and the view renders the ComicDetail,
 * follow toggling reports both the requested state and success, and sendAdvice answers through
 * adviceSuccess.
 */
package com.telvivo.mzgs.contract;

import android.os.Bundle;

import com.telvivo.mzgs.data.model.ComicDetail;
import com.telvivo.mzgs.interfaze.PostIView;
import com.telvivo.mzgs.interfaze.PreIView;

import java.util.Map;

/**
 * 文件：ComicDetailContract
 * 描述：漫站首页列表详情
 */
public interface ComicDetailContract {

    interface IPresenter extends BaseContract.BaseIPresenter<IView> {
        void loadDetail(Map<String, String> params);

        void toggleFollow(String id, boolean follow);

        void sendAdvice(Bundle data);

        ComicDetail getDetail();
    }

    interface IView extends BaseContract.BaseIView<IPresenter>, PreIView, PostIView {
        void showDetail(ComicDetail detail);

        /**
         * The requested follow state and the success of the request arrive as two separate flags.
         */
        void toggleFollowResult(boolean follow, boolean success);

        void adviceSuccess();
    }
}
