/*
 * Pages through the comics a given user follows, 18 per request, for a view that shows the list.
 * start loads nothing, so the view has to call loadItems itself, passing a params map that carries
 * the user id under userId. mPage records the page sent; the success callback uses it to detect
 * the last page, and a failed load-more rolls it back.
 */
package com.telvivo.mzgs.presenter;

import com.telvivo.mzgs.contract.AbsPaginationContract;
import com.telvivo.mzgs.contract.ComicContract;
import com.telvivo.mzgs.data.model.Comic;
import com.telvivo.mzgs.net.AppEcho;
import com.telvivo.mzgs.net.AppExp;
import com.telvivo.mzgs.net.NetObserver;
import com.telvivo.mzgs.net.PreCallback;
import com.telvivo.mzgs.util.Datas;
import com.telvivo.mzgs.util.Rxs;

import java.util.List;
import java.util.Map;

public class MyFollowedComicPresenter extends NetPresenter<ComicContract.IView> implements ComicContract.IPresenter {

    public static final String TAG = MyFollowedComicPresenter.class.getSimpleName();
    /**
     * Page of the latest request, starting at 1; loadItems moves it and its callbacks read it.
     */
    private int mPage = 1;

    @Override
    public void start() {

    }

    @Override
    public void loadItems(final AbsPaginationContract.UpdateType type, Map<String, String> params) {
        // 页码处理
        if (type == AbsPaginationContract.UpdateType.TYPE_DEFAULT
                || type == AbsPaginationContract.UpdateType.TYPE_REFRESH) {
            mPage = 1;
        } else if (type == AbsPaginationContract.UpdateType.TYPE_MORE) {
            mPage++;
        }

        // Unlike presenters that use Apps.getUserId(), this takes the user id from params, so
        // params must be non-null and should hold userId.
        String userId = params.get("userId");
        String json = Datas.paramsJsonOf(
                  "page", "" + mPage
                , "rows", "18"
                , "userid", userId
        );
        pushTask(Rxs.applyBase(service.myFollowedComics(json))
                .subscribeWith(new NetObserver<>(new PreCallback<Comic>(view) {
                    @Override
                    public void onPrepare() {
                        // Only the initial load runs the inherited preparation step.
                        if (type == AbsPaginationContract.UpdateType.TYPE_DEFAULT) {
                            super.onPrepare();
                        }
                    }

                    @Override
                    public void onEcho(AppEcho<Comic> echo) {
                        Comic data = echo.getData();
                        List<Comic.Item> items = data.items;
                        view.showItems(type, items);
                        // 尝试是否已经到了最后一页了
                        int totalcount = data.totalcount;
                        // Example: on page 3 the product is 54, so a totalcount of 50 ends paging
                        // while 60 leaves more to load.
                        boolean isEndOfPage = (mPage * 18) >= totalcount;
                        if (isEndOfPage) {
                            view.onEndOfPage();
                        }
                    }

                    @Override
                    public void onFailure(AppExp e) {
                        super.onFailure(e);
                        if (type == AbsPaginationContract.UpdateType.TYPE_MORE) {
                            // Restore the page so a retried load-more requests the page that
                            // failed.
                            mPage--;
                        }
                    }
                }))
        );
    }
}
