/*
 * Loads paged posts of a given type for a show, 18 per page, sending the user id only when someone
 * is logged in. It also delegates like, star and delete to APresenterFunHandler. loadItems sets
 * mPage from the update type, the echo callback reads it for the end-of-page check, and a failed
 * load-more rolls it back. start does nothing, so the first loadItems must come from the view with
 * non-null args, since "type" is read from them.
 */
package com.telvivo.mzgs.presenter;

import android.os.Bundle;

import com.telvivo.mzgs.AppManager;
import com.telvivo.mzgs.contract.AbsPaginationContract;
import com.telvivo.mzgs.contract.ComicPostContract;
import com.telvivo.mzgs.data.model.Post;
import com.telvivo.mzgs.net.AppEcho;
import com.telvivo.mzgs.net.AppExp;
import com.telvivo.mzgs.net.NetObserver;
import com.telvivo.mzgs.net.PreCallback;
import com.telvivo.mzgs.util.App;
import com.telvivo.mzgs.util.Datas;
import com.telvivo.mzgs.util.Rxs;
import com.github.evderel.baserecyclerview.util.Predications;

import java.util.List;
import java.util.Map;

public class ComicPostPresenter extends NetPresenter<ComicPostContract.IView> implements ComicPostContract.IPresenter{
    public static final String TAG= ComicPostPresenter.class.getSimpleName();
    /**
     * Current page, starting at 1; shared by request building and the callbacks.
     */
    private int mPage=1;

    @Override
    public void start() {
    }

    @Override
    public void loadItems(AbsPaginationContract.UpdateType type, Map<String, String> args) {
        // Default and refresh reset to page 1, and TYPE_MORE advances before the params are built.
        if (type==AbsPaginationContract.UpdateType.TYPE_DEFAULT||type==AbsPaginationContract.UpdateType.TYPE_REFRESH) {
            mPage=1;
        } else if (type==AbsPaginationContract.UpdateType.TYPE_MORE) {
            ++mPage;
        }

        String postType=args.get("type");
        // Without "iId", showid is "0"; without a login, userid stays "0".
        String id="0";
        if (args.containsKey("iId")) {
            id=args.get("iId");
        }
        String uId="0";
        if (AppManager.hasLogin(App.get())) {
            uId=AppManager.getUserInfo(App.get()).userId;
        }
        // rows "18" must match the multiplier in the end-of-page check.
        String params=Datas.paramsJsonOf("type",postType,"showid",id,"userid",uId,"page",""+mPage,"rows","18");
        pushTask(Rxs.applyBase(service.comicPost(params))
                .subscribeWith(new NetObserver<>(new PreCallback<Post>(view){
                    @Override
                    public void onPrepare() {
                        if (type== AbsPaginationContract.UpdateType.TYPE_DEFAULT) {
                            view.showPrePrepareUi();
                        }
                    }

                    @Override
                    public void onEcho(AppEcho<Post> echo) {
                        Post data=echo.getData();
                        List<Post.Item> items=data.items;
                        // An empty page empties a refreshed list and ends paging.
                        if (!Predications.isNullOrEmpty(items)) {
                            view.showItems(type,items);
                            int totalCount=data.totalcount;
                            // Example: page 3 with totalcount 40 gives 54 >= 40, so paging ends;
                            // page 2 gives 36 < 40.
                            boolean endOfPage= mPage*18 >= totalCount;
                            if (endOfPage) {
                                view.onEndOfPage();
                            }
                        } else {
                            view.showItems(type,items);
                            view.onEndOfPage();
                        }
                    }

                    @Override
                    public void onFailure(AppExp e) {
                        // Base failure handling runs first; then the page is rolled back so a
                        // retried load-more refetches the same page.
                        super.onFailure(e);
                        if (type==AbsPaginationContract.UpdateType.TYPE_MORE) {
                            --mPage;
                        }
                    }
                })));
    }

    @Override
    public void toggleLike(Bundle args) {
        // Like, star and delete all pass this presenter and its view to the shared handler.
        APresenterFunHandler.toggleLike(this,view,args);
    }

    @Override
    public void toggleStar(Bundle args) {
        APresenterFunHandler.toggleStar(this,view,args);
    }

    @Override
    public void delete(Bundle args) {
        APresenterFunHandler.deletePost(this,view,args);
    }
}
