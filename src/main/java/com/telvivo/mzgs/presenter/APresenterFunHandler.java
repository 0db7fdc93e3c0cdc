/*
 * Static helpers that each build a JSON params string, send one request through the given
 * presenter's service, and report the outcome on the given view. Values come from the caller's
 * Bundle; like, star and delete also add the current user id from Apps. Each callback writes an
 * isSuccess boolean into that same Bundle and passes it to the view's result method, so the view
 * gets its own arguments back with the outcome. toggleLike and toggleStar choose one of two
 * endpoints from a boolean in the Bundle, and share also stores the returned Share under entity.
 */
package com.telvivo.mzgs.presenter;

import android.os.Bundle;

import com.telvivo.mzgs.contract.AbsDeletePostContract;
import com.telvivo.mzgs.contract.AbsLikeContract;
import com.telvivo.mzgs.contract.AbsShareContract;
import com.telvivo.mzgs.contract.AbsStarContract;
import com.telvivo.mzgs.data.model.Share;
import com.telvivo.mzgs.net.AppEcho;
import com.telvivo.mzgs.net.AppExp;
import com.telvivo.mzgs.net.NetCallback;
import com.telvivo.mzgs.net.NetObserver;
import com.telvivo.mzgs.util.Apps;
import com.telvivo.mzgs.util.Datas;
import com.telvivo.mzgs.util.Logger;
import com.telvivo.mzgs.util.Rxs;

/**
 * 一些功能的具体逻辑处理
 */
public class APresenterFunHandler {

    private static final String TAG = APresenterFunHandler.class.getSimpleName();

    /**
     * The two like endpoints: toggleLike posts to the first when the Bundle's isLike is true and
     * to the second otherwise.
     */
    private static final String URL_DZZXCIRCLE = "http://admin.comicapp.example/comic/homePage/dzZxCircle";
    private static final String URL_QXDZZXCIRCLE = "http://admin.comicapp.example/comic/homePage/qxdzZxCircle";
    /**
     * The two collection endpoints, chosen by the Bundle's isStar in toggleStar.
     */
    private static final String URL_INSERTCOLLECTION = "http://admin.comicapp.example/comic/homePage/insertCollection";
    private static final String URL_DELETECOLLECTION = "http://admin.comicapp.example/comic/homePage/deleteCollection";

    /**
     * 点赞或取消赞
     */
    public static void toggleLike(final NetPresenter presenter, final AbsLikeContract.IView view,
                                  final Bundle args) {
        // Bundle.getString returns null for any key the caller did not set; only the user id comes
        // from Apps rather than from the Bundle.
        final String type = args.getString("type");
        final String uId = Apps.getUserId();
        final String iId = args.getString("iId");
        String title = args.getString("title");
        String content = args.getString("content");
        String childType = args.getString("childType");
        String autuserid = args.getString("Aid");
        // Arguments alternate key and value; the Bundle's Aid is sent as autuserid and childType
        // as showdistype.
        final String params = Datas.paramsJsonOf("type", type, "userid", uId, "infoid", iId, "infocontent", content,
                "title", title , "autuserid", autuserid,
                "showdistype", childType);
        // getBoolean returns false when isLike is absent, so a missing flag selects
        // URL_QXDZZXCIRCLE.
        boolean isLikeIt = args.getBoolean("isLike");
        String url = isLikeIt ? URL_DZZXCIRCLE : URL_QXDZZXCIRCLE;
        // The request goes through Rxs.applyBase and is handed to the presenter's pushTask; the
        // outcome arrives in the anonymous callback below.
        presenter.pushTask(Rxs.applyBase(presenter.service.toggleLike(url, params))
                .subscribeWith(new NetObserver<>(new NetCallback.SimpleNetCallback<Void>() {

                    @Override
                    public void onEcho(AppEcho<Void> echo) {
                        // The outcome is written into the caller's own Bundle, so toggleLikeResult
                        // sees the original type, iId and isLike together with isSuccess.
                        args.putBoolean("isSuccess", true);
                        view.toggleLikeResult(args);
                    }

                    @Override
                    public void onFailure(AppExp e) {
                        // Failure goes to the same toggleLikeResult with isSuccess false before
                        // logging, so the view handles both outcomes in one method.
                        args.putBoolean("isSuccess", false);
                        view.toggleLikeResult(args);
                        Logger.e(TAG, "onFailure==" + e.msg());
                    }
                }))
        );
    }

    /**
     * 收藏
     */
    public static void toggleStar(final NetPresenter presenter, final AbsStarContract.IView view, final Bundle args) {
        // Only type, user id and iId are sent; a missing isStar defaults to false and selects
        // URL_DELETECOLLECTION.
        String uId = Apps.getUserId();
        String type = args.getString("type");
        String iId = args.getString("iId");
        boolean isStarIt = args.getBoolean("isStar");
        String url = isStarIt ? URL_INSERTCOLLECTION : URL_DELETECOLLECTION;
        String params = Datas.paramsJsonOf("type",type, "userid", uId, "infoid", iId);
        presenter.pushTask(Rxs.applyBase(presenter.service.toggleStar(url, params))
                .subscribeWith(new NetObserver<>(new NetCallback.SimpleNetCallback<Void>() {

                    @Override
                    public void onEcho(AppEcho<Void> echo) {
                        // Same pattern as toggleLike: isSuccess is set on the passed Bundle before
                        // toggleStarResult receives it.
                        args.putBoolean("isSuccess", true);
                        view.toggleStarResult(args);
                    }

                    @Override
                    public void onFailure(AppExp e) {
                        args.putBoolean("isSuccess", false);
                        view.toggleStarResult(args);
                        Logger.e(TAG, "onFailure==" + e.msg());
                    }
                }))
        );
    }

    /**
     * 分享资讯
     */
    public static void share(final NetPresenter presenter, final AbsShareContract.IView view, final Bundle args) {
        // share sends no user id, only type and iId.
        final String iId = args.getString("iId");
        final String type = args.getString("type");
        String params = Datas.paramsJsonOf("type", type, "infoid", iId);
        presenter.pushTask(Rxs.applyBase(presenter.service.share(params)).subscribeWith(new NetObserver<>(new NetCallback.SimpleNetCallback<Share>() {
            @Override
            public void onEcho(AppEcho<Share> echo) {
                args.putBoolean("isSuccess", true);
                // The returned Share is stored under entity, which requires Share to be
                // Serializable for putSerializable; the view reads entity and isSuccess from the
                // same Bundle.
                args.putSerializable("entity", echo.getData());
                view.shareResult(args);
                Logger.e(TAG, "onEcho==>" + echo.getData().url);
            }

            @Override
            public void onFailure(AppExp e) {
                // This path puts no entity, so a view should check isSuccess before reading
                // entity.
                args.putBoolean("isSuccess", false);
                view.shareResult(args);
                Logger.e(TAG, "onFailure==" + e.msg());
            }
        })));

    }

    /**
     * 删除动态
     */
    public static void deletePost(final NetPresenter presenter, final AbsDeletePostContract.IView view,
                                  final Bundle args) {
        // The Bundle's deleteType, not its type key, is sent as the type parameter.
        final String uId = Apps.getUserId();
        final String iId = args.getString("iId");
        final String deleteType = args.getString("deleteType");
        String params = Datas.paramsJsonOf("type", deleteType, "userid", uId, "infoid", iId);
        presenter.pushTask(Rxs.applyBase(presenter.service.deletePost(params))
                .subscribeWith(new NetObserver<>(new NetCallback.SimpleNetCallback<Void>() {
                    @Override
                    public void onEcho(AppEcho<Void> echo) {
                        // deleteResult gets the caller's Bundle back, with iId still in it, plus
                        // isSuccess true.
                        args.putBoolean("isSuccess", true);
                        view.deleteResult(args);
                        Logger.e(TAG, "onEcho==>");
                    }

                    @Override
                    public void onFailure(AppExp e) {
                        args.putBoolean("isSuccess", false);
                        view.deleteResult(args);
                        Logger.e(TAG, "onFailure==" + e.msg());
                    }
                }))
        );
    }
}
