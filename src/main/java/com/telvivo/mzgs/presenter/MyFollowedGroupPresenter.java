/*
 * Pages through the groups a user follows, 18 per request, with the user id supplied by the caller
 * in params under userId. start does nothing, so the view triggers loadItems. The page number
 * lives in mPage. It is reset on default or refresh, advanced on load-more, compared with
 * totalcount when a page arrives and stepped back when a load-more fails.
 */
package com.telvivo.mzgs.presenter;

import com.telvivo.mzgs.contract.AbsPaginationContract;
import com.telvivo.mzgs.contract.GroupContract;
import com.telvivo.mzgs.data.model.Group;
import com.telvivo.mzgs.net.AppEcho;
import com.telvivo.mzgs.net.AppExp;
import com.telvivo.mzgs.net.NetObserver;
import com.telvivo.mzgs.net.PreCallback;
import com.telvivo.mzgs.util.Datas;
import com.telvivo.mzgs.util.Rxs;

import java.util.List;
import java.util.Map;

public class MyFollowedGroupPresenter extends NetPresenter<GroupContract.IView> implements GroupContract.IPresenter {

    /**
     * Current page, starting at 1; read by the callbacks after the reply arrives.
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

        // params must be non-null and carry userId; a missing key yields null here, which is then
        // sent as the userid value.
        String userId = params.get("userId");
        String json = Datas.paramsJsonOf(
                  "page", "" + mPage
                , "rows", "18"
                , "userid", userId
        );
        pushTask(Rxs.applyBase(service.myFollowedGroups(json))
                .subscribeWith(new NetObserver<>(new PreCallback<Group>(view) {
                    @Override
                    public void onPrepare() {
                        // Refresh and load-more skip the inherited preparation step.
                        if (type == AbsPaginationContract.UpdateType.TYPE_DEFAULT) {
                            super.onPrepare();
                        }
                    }

                    @Override
                    public void onEcho(AppEcho<Group> echo) {
                        Group data = echo.getData();
                        List<Group.Item> items = data.items;
                        view.showItems(type, items);
                        // 尝试是否已经到了最后一页了
                        int totalcount = data.totalcount;
                        // Page 1 with a totalcount of 18 gives 18 >= 18, so even a single full
                        // page ends paging.
                        boolean isEndOfPage = (mPage * 18) >= totalcount;
                        if (isEndOfPage) {
                            view.onEndOfPage();
                        }
                    }

                    @Override
                    public void onFailure(AppExp e) {
                        super.onFailure(e);
                        if (type == AbsPaginationContract.UpdateType.TYPE_MORE) {
                            // Roll back the increment made above so the failed page is requested
                            // again next time.
                            mPage--;
                        }
                    }
                }))
        );
    }
}
