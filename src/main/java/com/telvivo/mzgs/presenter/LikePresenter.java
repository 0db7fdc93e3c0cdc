/*
 * Pages through the likes of one item, 18 per page. The content type and item id come from the
 * caller's "type" and "iId" args, and mPage is reset or advanced before each request. The callback
 * shows the items and reports the last page once mPage*18 reaches the total count, and a failed
 * "more" load rolls the page back. start is empty, so the view must call loadItems with non-null
 * args.
 */
package com.telvivo.mzgs.presenter;

import com.telvivo.mzgs.contract.AbsPaginationContract;
import com.telvivo.mzgs.contract.LikeContract;
import com.telvivo.mzgs.data.model.Like;
import com.telvivo.mzgs.net.AppEcho;
import com.telvivo.mzgs.net.AppExp;
import com.telvivo.mzgs.net.NetObserver;
import com.telvivo.mzgs.net.PreCallback;
import com.telvivo.mzgs.util.Datas;
import com.telvivo.mzgs.util.Rxs;

import java.util.List;
import java.util.Map;

public class LikePresenter extends NetPresenter<LikeContract.IView> implements LikeContract.IPresenter {

     public static final String TAG = LikePresenter.class.getSimpleName();
     /**
      * 1-based page counter kept across calls and read again in the response callback.
      */
     private int mPage = 1;

     @Override
     public void start() {
     }

     @Override
     public void loadItems(final AbsPaginationContract.UpdateType type, Map<String, String> args) {
          if (type == AbsPaginationContract.UpdateType.TYPE_DEFAULT || type == AbsPaginationContract.UpdateType.TYPE_REFRESH) {
               mPage = 1;
          } else if (type == AbsPaginationContract.UpdateType.TYPE_MORE) {
               mPage++;
          }

          // args must be non-null here, because both keys are read directly from it.
          String cType = args.get("type");
          String itemId = args.get("iId");
          // "type" is sent as seltype and "iId" as infoid, with the page and the fixed 18 rows
          // that the hasMore check relies on.
          String params = Datas.paramsJsonOf("seltype", cType, "infoid", itemId, "page", "" + mPage, "rows", "18");
          pushTask(Rxs.applyBase(service.likes(params))
                    .subscribeWith(new NetObserver<>(new PreCallback<Like>(view) {

                         @Override
                         public void onPrepare() {
                              // The preparing UI is shown only on the first default load.
                              if (type == AbsPaginationContract.UpdateType.TYPE_DEFAULT) {
                                   super.onPrepare();
                              }
                         }

                         @Override
                         public void onEcho(AppEcho<Like> echo) {
                              Like data = echo.getData();
                              List<Like.Item> items = data.items;
                              view.showItems(type, items);

                              int totalCount = data.totalcount;
                              // Example: page 1 with totalcount 12 gives 18 >= 12, so a single
                              // page ends the list; with totalcount 20, paging stays open.
                              boolean hasMore = !(mPage * 18 >= totalCount);
                              if (!hasMore) {
                                   view.onEndOfPage();
                              }
                         }

                         @Override
                         public void onFailure(AppExp e) {
                              super.onFailure(e);
                              // Undo the increment so a retry requests the same page.
                              if (type == AbsPaginationContract.UpdateType.TYPE_MORE) {
                                   mPage--;
                              }
                         }
                    })));
     }
}
