/*
 * Loads the list of groups one page of 18 at a time, with no user filter, and hands each page to
 * the view. mPage is reset or advanced before the request and read by the callback to detect the
 * last page. A failed "more" load rolls the page back. start triggers the first default load.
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

public class GroupPresenter extends NetPresenter<GroupContract.IView> implements GroupContract.IPresenter {

    /**
     * 1-based page counter shared between building the request and the response callback.
     */
    private int mPage = 1;

    @Override
    public void start() {
        loadItems(AbsPaginationContract.UpdateType.TYPE_DEFAULT, null);
    }

    @Override
    public void loadItems(final AbsPaginationContract.UpdateType type, Map<String, String> args) {
        if (type == AbsPaginationContract.UpdateType.TYPE_DEFAULT || type == AbsPaginationContract.UpdateType.TYPE_REFRESH) {
            mPage = 1;
        } else if (type == AbsPaginationContract.UpdateType.TYPE_MORE) {
            mPage++;
        }

        // Rows are fixed at 18 to match the end-of-pages check in onEcho.
        String params = Datas.paramsJsonOf("page", mPage + "", "rows", "18");
        pushTask(Rxs.applyBase(service.groups(params))
                .subscribeWith(new NetObserver<>(new PreCallback<Group>(view) {

                    @Override
                    public void onPrepare() {
                        // Only a default load shows PreCallback's preparing UI; refresh and "more"
                        // loads do not.
                        if (type == AbsPaginationContract.UpdateType.TYPE_DEFAULT) {
                            super.onPrepare();
                        }
                    }

                    @Override
                    public void onEcho(AppEcho<Group> echo) {
                        Group data = echo.getData();
                        List<Group.Item> items = data.items;
                        view.showItems(type, items);

                        int totalCount = data.totalcount;
                        // Example: page 3 with totalcount 50 gives 54 >= 50, so this is the last
                        // page and onEndOfPage fires.
                        boolean hasMore = !(mPage * 18 >= totalCount);
                        if (!hasMore) {
                            view.onEndOfPage();
                        }
                    }

                    @Override
                    public void onFailure(AppExp e) {
                        super.onFailure(e);
                        // Restores the page number so a retried "more" load asks for the same page
                        // again.
                        if (type == AbsPaginationContract.UpdateType.TYPE_MORE) {
                            mPage--;
                        }
                    }
                })));
    }
}
