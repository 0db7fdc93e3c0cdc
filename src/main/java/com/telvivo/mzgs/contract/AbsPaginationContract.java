/*
 * Paged list loading: loadItems takes an UpdateType and query params, and the view gets the same
 * UpdateType back with the page, or onEndOfPage when no more pages remain.
 */
package com.telvivo.mzgs.contract;

import java.util.List;
import java.util.Map;

/**
 * 文件：AbsPaginationContract
 * 描述：列表分页加载
 */
public interface AbsPaginationContract {

    enum UpdateType {
        TYPE_DEFAULT, TYPE_REFRESH, TYPE_MORE
    }

    interface IPresenter {
        void loadItems(UpdateType updateType, Map<String, String> params);
    }

    interface IView<T> {
        void showItems(UpdateType updateType, List<T> values);

        void onEndOfPage();
    }
}
