/*
 * Pairs a paginated search view with its presenter: search takes a SearchType and string
 * parameters, and showResult receives a type with a list of items.
 */
package com.telvivo.mzgs.contract;

import com.telvivo.mzgs.data.model.AbsSearchItem;
import com.telvivo.mzgs.interfaze.PreIView;

import java.util.List;
import java.util.Map;

public interface SearchContract {
    /**
     * These codes put COMIC at 1 and NEWS at 2, the reverse of AbsSearchItem.ItemType, so the two
     * enums cannot be converted through their numbers.
     */
    enum SearchType {
        ALL(0),
        NEWS(2),
        COMIC(1),
        GROUP(3);

        private int type;

        SearchType(int type) {
            this.type = type;
        }

        public int type() {
            return type;
        }
    }

    interface IView extends BaseContract.BaseIView<IPresenter>, AbsPaginationContract.IView<List<AbsSearchItem>>, PreIView {
        void showResult(SearchType type, List<AbsSearchItem> result);
    }

    interface IPresenter extends BaseContract.BaseIPresenter<IView>, AbsPaginationContract.IPresenter {
        void search(SearchType type, Map<String, String> params);
    }
}
