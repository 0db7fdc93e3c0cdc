/*
 * Loads pages of videos for the current user, 18 rows per page, and forwards like toggles to
 * APresenterFunHandler. loadItems sets mPage from the update type, and the echo callback compares
 * it with totalcount to end paging. A failed load-more rolls the page back. start triggers the
 * first default load.
 */
package com.telvivo.mzgs.presenter;

import android.os.Bundle;

import com.telvivo.mzgs.contract.AbsPaginationContract;
import com.telvivo.mzgs.contract.ComicVideoContract;
import com.telvivo.mzgs.data.model.Videos;
import com.telvivo.mzgs.net.AppEcho;
import com.telvivo.mzgs.net.AppExp;
import com.telvivo.mzgs.net.NetObserver;
import com.telvivo.mzgs.net.PreCallback;
import com.telvivo.mzgs.util.Apps;
import com.telvivo.mzgs.util.Datas;
import com.telvivo.mzgs.util.Rxs;

import java.util.Map;

public class ComicVideoPresenter extends NetPresenter<ComicVideoContract.IView> implements ComicVideoContract.IPresenter{
    public static final String TAG=ComicVideoPresenter.class.getSimpleName();
    /**
     * Current page, starting at 1; shared by request building and the callbacks.
     */
    private int mPage=1;

    @Override
    public void start() {
        loadItems(AbsPaginationContract.UpdateType.TYPE_DEFAULT,null);
    }

    @Override
    public void loadItems(AbsPaginationContract.UpdateType type, Map<String, String> args) {
        // Default and refresh restart at 1, and TYPE_MORE advances before the params are built.
        if (type==AbsPaginationContract.UpdateType.TYPE_DEFAULT||type==AbsPaginationContract.UpdateType.TYPE_REFRESH) {
            mPage=1;
        } else if (type==AbsPaginationContract.UpdateType.TYPE_MORE) {
            ++mPage;
        }
        String uId= Apps.getUserId();
        String params=Datas.paramsJsonOf("userid",uId,"rows","18","page",""+mPage);
        pushTask(Rxs.applyBase(service.videos(params)).
                subscribeWith(new NetObserver<>(new PreCallback<Videos>(view){

                    @Override
                    public void onPrepare() {
                        // The base preparing UI runs only for the default load; refresh and
                        // load-more skip it.
                        if (type==AbsPaginationContract.UpdateType.TYPE_DEFAULT) {
                            super.onPrepare();
                        }
                    }

                    @Override
                    public void onEcho(AppEcho<Videos> echo) {
                        Videos data=echo.getData();
                        view.showItems(type,data.items);
                        int totalCount=data.totalcount;
                        // Example: page 1 with totalcount 18 gives 18 >= 18 and ends paging at
                        // once; totalcount 19 leaves room for page 2.
                        boolean endOfPage=mPage*18>=totalCount;
                        if (endOfPage) {
                            view.onEndOfPage();
                        }
                    }

                    @Override
                    public void onFailure(AppExp e) {
                        // After base failure handling, a failed load-more steps the page back so
                        // the retry requests the same page.
                        super.onFailure(e);
                        if (type==AbsPaginationContract.UpdateType.TYPE_MORE) {
                            --mPage;
                        }
                    }
                })));
    }

    @Override
    public void toggleLike(Bundle args) {
        APresenterFunHandler.toggleLike(this,view,args);
    }
}
