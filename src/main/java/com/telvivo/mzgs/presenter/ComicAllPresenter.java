/*
 * Loads a paged comic list from the comics service, 18 rows per page, and sorts each page by the
 * pinyin of its item titles before the view gets it. loadItems sets the page counter from the
 * update type and builds the request JSON from it. A map step sorts the response list in place,
 * and then the callback shows the items and decides whether paging has ended. mPage is shared by
 * request building and the callbacks, and a failed load-more rolls it back. start triggers the
 * first default load with no arguments.
 */
package com.telvivo.mzgs.presenter;

import com.telvivo.mzgs.contract.AbsPaginationContract;
import com.telvivo.mzgs.contract.ComicAllContract;
import com.telvivo.mzgs.data.model.Comic;
import com.telvivo.mzgs.net.AppEcho;
import com.telvivo.mzgs.net.AppExp;
import com.telvivo.mzgs.net.NetObserver;
import com.telvivo.mzgs.net.PreCallback;
import com.telvivo.mzgs.util.Datas;
import com.telvivo.mzgs.util.HanziToPinyin;
import com.telvivo.mzgs.util.Logger;
import com.telvivo.mzgs.util.Preconditions;
import com.telvivo.mzgs.util.Rxs;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class ComicAllPresenter extends NetPresenter<ComicAllContract.IView> implements ComicAllContract.IPresenter {
    public static final String TAG = ComicAllPresenter.class.getSimpleName();
    /**
     * Current page, starting at 1; read by getParams and by the end-of-page check in onEcho.
     */
    private int mPage=1;


    @Override
    public void start() {
        loadItems(AbsPaginationContract.UpdateType.TYPE_DEFAULT,null);
    }

    @Override
    public void loadItems(AbsPaginationContract.UpdateType type, Map<String, String> args) {
        // Default and refresh restart at page 1, and TYPE_MORE moves one page ahead before
        // getParams reads the counter; any other type re-requests the current page.
        if (type==AbsPaginationContract.UpdateType.TYPE_DEFAULT||type==AbsPaginationContract.UpdateType.TYPE_REFRESH) {
            mPage=1;
        } else if (type==AbsPaginationContract.UpdateType.TYPE_MORE) {
            ++mPage;
        }
        String params= getParams();
        pushTask(Rxs.applyBase(service.comics(params))
                .map(new Function<AppEcho<Comic>, AppEcho<Comic>>() {
                    @Override
                    public AppEcho<Comic> apply(@NonNull AppEcho<Comic> echo) throws Exception {
                        // Runs before the callback, so the view always receives the already sorted
                        // list; null or empty lists skip sorting.
                        Comic data=echo.getData();
                        List<Comic.Item> items=data.items;
                        Logger.e(TAG,"size=>"+(items == null ? 0 : items.size()));
                        if (!Preconditions.isNullOrEmpty(items)) {
                            sort(items);
                        }
                        return echo;
                    }
                })
                .subscribeWith(new NetObserver<>(new PreCallback<Comic>(view){
                    @Override
                    public void onPrepare() {
                        // Only the default load shows the pre-prepare UI; refresh and load-more
                        // skip it.
                        if (type==AbsPaginationContract.UpdateType.TYPE_DEFAULT) {
                            view.showPrePrepareUi();
                        }
                    }

                    @Override
                    public void onEcho(AppEcho<Comic> echo) {
                        Comic data=echo.getData();
                        List<Comic.Item> items=data.items;
                        Logger.e(TAG,"size= 3 >"+(items == null ? 0 : items.size()));
                        view.showItems(type,items);
                        int totalCount=data.totalcount;
                        // Example: page 2 with totalcount 30 gives 36 >= 30, so paging ends; page
                        // 1 with totalcount 30 gives 18 < 30, so more can load. The 18 must match
                        // the rows sent in getParams.
                        boolean endOfPage= mPage*18 >= totalCount;
                        if (endOfPage) {
                            view.onEndOfPage();
                        }
                    }

                    @Override
                    public void onFailure(AppExp e) {
                        // Undoes the increment made in loadItems so a retried load-more asks for
                        // the same page; default and refresh stay at page 1.
                        if (type==AbsPaginationContract.UpdateType.TYPE_MORE) {
                            --mPage; // pop page
                        }
                    }
                })));
    }

    private String getParams() {
        // The rows value has to stay equal to the page size used in the end-of-page check.
        return Datas.paramsJsonOf("page",""+ mPage,"isadv","0","rows","18");
    }

    /**
     * Sorts in place, comparing the pinyin of the titles without regard to case. As a side effect,
     * it sets each compared item's alpha to the uppercased first pinyin letter, so a one-item
     * list, which is never compared, gets no alpha here.
     */
    private static void sort(List<Comic.Item> comics){
        Collections.sort(comics, new Comparator<Comic.Item>() {
            @Override
            public int compare(Comic.Item o1, Comic.Item o2) {
                String s1= HanziToPinyin.getPinyin(o1.title);
                String s2=HanziToPinyin.getPinyin(o2.title);
                // Requires a non-empty pinyin string for every title, since charAt(0) is read
                // unconditionally.
                o1.setAlpha(String.valueOf(Character.toUpperCase(s1.charAt(0))));
                o2.setAlpha(String.valueOf(Character.toUpperCase(s2.charAt(0))));

                int n1=s1.length();
                int n2=s2.length();
                int min = Math.min(n1, n2);
                char c1,c2;
                // Walks the shared prefix. Equal chars, or chars equal after uppercasing,
                // continue; otherwise the lowercased difference decides. Example: "abc" vs "ABD"
                // passes a/A and b/B, then c minus d gives -1, so "abc" sorts first.
                for (int i = 0; i < min; i++) {
                    c1 = s1.charAt(i);
                    c2 = s2.charAt(i);
                    if(c1==c2) {
                        continue;
                    }
                    c1 = Character.toUpperCase(c1);
                    c2 = Character.toUpperCase(c2);
                    if(c1==c2) {
                        continue;
                    }
                    c1 = Character.toLowerCase(c1);
                    c2 = Character.toLowerCase(c2);
                    if(c1!=c2) {
                        return c1-c2;
                    }
                }
                // With a shared prefix the shorter pinyin sorts first, e.g. "li" before "lin".
                return n1 - n2;
            }
        });
    }
}
