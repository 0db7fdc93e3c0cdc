/*
 * Runs a search screen: the search field and category label sit in the host activity's toolbar
 * view, and the fragment holds a history list and a result list, only one of which is shown at a
 * time. A search can start from the keyboard's search action, a category menu pick, a tapped
 * history row or a "more" row. Each of these goes through doSearch, which switches to the result
 * list, stops the presenter's current request and starts a new search. The presenter replies
 * through showResult, which keeps the unfiltered list in mOrgItems so that a later "more" click
 * can filter it. The category label's tag holds the current SearchType and is read whenever a
 * search needs a type.
 */
package com.telvivo.mzgs.ui.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.adapter.SearchAdapter;
import com.telvivo.mzgs.adapter.SearchHisAdapter;
import com.telvivo.mzgs.contract.AbsPaginationContract;
import com.telvivo.mzgs.contract.DetailContract;
import com.telvivo.mzgs.contract.SearchContract;
import com.telvivo.mzgs.data.model.AbsSearchItem;
import com.telvivo.mzgs.data.model.Search;
import com.telvivo.mzgs.ui.activity.BaseActivity;
import com.telvivo.mzgs.ui.activity.ComicDetailActivity;
import com.telvivo.mzgs.ui.activity.ComicInactActivity;
import com.telvivo.mzgs.ui.activity.GroupDetailActivity;
import com.telvivo.mzgs.ui.activity.PostDetailActivity;
import com.telvivo.mzgs.ui.widget.SoftKeyboardStateChangeListener;
import com.telvivo.mzgs.ui.widget.TypeItemDecoration;
import com.telvivo.mzgs.util.App;
import com.telvivo.mzgs.util.Constants;
import com.telvivo.mzgs.util.Logger;
import com.telvivo.mzgs.util.Msgs;
import com.telvivo.mzgs.util.Preconditions;
import com.telvivo.mzgs.util.Prefs;
import com.telvivo.mzgs.util.Uis;
import com.telvivo.mzgs.util.Views;
import com.github.evderel.baserecyclerview.util.Predications;
import com.github.evderel.baserecyclerview.widget.BaseAdapter;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchFragment extends AppFragment<SearchContract.IPresenter>
        implements SearchContract.IView, BaseAdapter.OnItemClickListener {

    private static final String TAG = SearchFragment.class.getSimpleName();

    private RecyclerView mHisRv;
    private SearchHisAdapter mHisAdapter;
    private SearchAdapter mResultAdapter;
    private RecyclerView mResultRv;
    /**
     * Its tag is the current SearchType. onInitView sets it to ALL, and initSearchState, the popup
     * menu and viewMore change it later; readers cast the tag back to SearchType.
     */
    private TextView category;
    private PopupMenu mPm;
    private EditText mSeachView;
    private SoftKeyboardStateChangeListener mSoftStateListener;
    private TypeItemDecoration mDecoration;
    /**
     * The list exactly as the presenter last passed it to showResult, including items flagged
     * ignore; the "more" handler filters this list, not the adapter's contents.
     */
    private List<AbsSearchItem> mOrgItems;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onBuildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_search, container, false);
    }

    @Override
    public void onInitView(View root) {
        // One map is created here and captured by both the editor listener and the menu listener,
        // so those searches share it and doSearch overwrites its "keywords" entry each time.
        // History and "more" searches pass a fresh map instead.
        final Map<String, String> args = new HashMap<>();
        mHisRv = Views.find(root, R.id.rv_his);
        mHisAdapter = new SearchHisAdapter(getContext());
        mHisRv.setAdapter(mHisAdapter);
        mHisRv.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));

        // History is stored as one comma-separated string under "searchHis" and is split only when
        // it is non-empty after trimming.
        String hiss = Prefs.get(getContext()).pullString("searchHis").trim();
        if (!TextUtils.isEmpty(hiss)) {
            String[] his = Prefs.get(getContext()).pullString("searchHis").trim().split(",");
            Observable<String> srcObservable = Observable.fromArray(his);
            // take(10) keeps at most the first ten entries, so a stored "a,b,c" gives three rows.
            // No scheduler is set, so the adapter is filled during subscribe.
            Observable<List<String>> resultObservable = srcObservable.take(10).toList().toObservable();
            resultObservable.subscribe(new Consumer<List<String>>() {
                @Override
                public void accept(@NonNull List<String> strings) throws Exception {
                    mHisAdapter.invalidate(new ArrayList<>(strings));
                }
            });
        }

        mResultRv = Views.find(root, R.id.rv_result);
        mResultAdapter = new SearchAdapter(getContext());
        mResultRv.setAdapter(mResultAdapter);
        mResultRv.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        // The decoration is not attached here; showResult attaches it only for ALL results and
        // removes it for the other types.
        mDecoration = new TypeItemDecoration(getContext());

        // The host must be a BaseActivity, because the search field and category label are found
        // in its toolbar custom view and not under root.
        BaseActivity acti = (BaseActivity) getActivity();
        View searchBar = acti.getCustomViewForToolbar();
        category = Views.find(searchBar, R.id.categroy);
        category.setTag(SearchContract.SearchType.ALL);
        category.setOnClickListener(this);

        mSeachView = Views.find(searchBar, R.id.search);
        mSeachView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The result of doSearch, which is always true, consumes the search action, even
                // when blank input only raises a toast; any other action returns false so default
                // handling continues.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    return doSearch(mSeachView.getText().toString(),
                            (SearchContract.SearchType) category.getTag(),
                            args);
                }

                return false;
            }
        });

        mPm = new PopupMenu(getContext(), category, Gravity.START);
        mPm.inflate(R.menu.search_category);
        mPm.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                category.setText(item.getTitle());
                SearchContract.SearchType type;
                // The type is chosen by the item's order within the menu: 0 ALL, 1 NEWS, 2 COMIC,
                // 3 GROUP, and any other order falls back to ALL. The menu title becomes the
                // label, and a search reruns at once with the current field text.
                switch (item.getOrder()) {
                    case 0:
                        type = SearchContract.SearchType.ALL;
                        break;

                    case 1:
                        type = SearchContract.SearchType.NEWS;
                        break;

                    case 2:
                        type = SearchContract.SearchType.COMIC;
                        break;

                    case 3:
                        type = SearchContract.SearchType.GROUP;
                        break;

                    default:
                        type = SearchContract.SearchType.ALL;
                        break;
                }
                category.setTag(type);
                doSearch(mSeachView.getText().toString(), type, args);
                return true;
            }
        });

        // The listener hangs on root's global layout callbacks, and onDestroyView removes it. Each
        // time the keyboard shows, the result list is hidden and history is shown; onHide changes
        // nothing, so history stays up until the next search.
        mSoftStateListener = new SoftKeyboardStateChangeListener(root);
        root.getViewTreeObserver().addOnGlobalLayoutListener(mSoftStateListener);
        mSoftStateListener.setListener(new SoftKeyboardStateChangeListener.OnSoftKeyboardStateChangeListener() {
            @Override
            public void onShow() {
                hideResultView();
                showHisView();
            }

            @Override
            public void onHide() {

            }
        });

        // The history rows route content and clear clicks, and the result rows route itemView,
        // view_comic and more clicks, all to onItemClick.
        mHisAdapter.clickTargets(R.id.content, R.id.clear).listenClickEvent(this);
        mResultAdapter.clickTargets(R.id.itemView, R.id.view_comic, R.id.more).listenClickEvent(this);

        initSearchState();
    }

    /**
     * Maps the "searchtType" argument to a type: "1" gives COMIC, "2" NEWS, "3" GROUP, and "0" or
     * anything else gives ALL. It sets only the label and tag and does not search. With no
     * arguments, the tag stays at ALL from onInitView.
     */
    private void initSearchState() {
        Bundle args = getArguments();
        if (args != null) {
            String initType = args.getString("searchtType");
            String typeName;
            SearchContract.SearchType type;
            switch (initType) {
                case "1":
                    typeName = "漫展";
                    type = SearchContract.SearchType.COMIC;
                    break;

                case "2":
                    typeName = "资讯";
                    type = SearchContract.SearchType.NEWS;
                    break;

                case "3":
                    typeName = "圈子";
                    type = SearchContract.SearchType.GROUP;
                    break;

                case "0":
                default:
                    typeName = "全部";
                    type = SearchContract.SearchType.ALL;
                    break;
            }

            category.setText(typeName);
            category.setTag(type);
        }
    }

    private boolean doSearch(String keywords,
                             SearchContract.SearchType type, Map<String, String> args) {

        // Blank or whitespace-only input shows a toast and changes no views, no lists and no
        // presenter state.
        if (Preconditions.isNullOrEmpty(keywords.trim())) {
            Msgs.shortToast(getContext(), R.string.search_input_error);
            return true;
        }

        mSeachView.clearFocus();
        Uis.hideSoftInput(mSeachView);
        hideHisView();
        showResultView();
        // The keywords are stored trimmed, so "  cat " is sent as "cat". The presenter is stopped
        // before the new search starts, so a slower earlier request does not run alongside it.
        args.put("keywords", keywords.trim());
        presenter.stop();
        presenter.search(type, args);
        return true;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the category label is handled here: tapping it opens the type popup menu.
        switch (v.getId()) {
            case R.id.categroy:
                mPm.show();
                break;

            default:
                break;
        }
    }

    /**
     * The four visibility helpers only set visibility when the current state differs from the one
     * wanted.
     */
    private void showHisView() {
        if (!Views.isVisible(mHisRv)) {
            mHisRv.setVisibility(View.VISIBLE);
        }
    }

    private void hideHisView() {
        if (Views.isVisible(mHisRv)) {
            mHisRv.setVisibility(View.GONE);
        }
    }

    private void showResultView() {
        if (!Views.isVisible(mResultRv)) {
            mResultRv.setVisibility(View.VISIBLE);
        }
    }

    private void hideResultView() {
        if (Views.isVisible(mResultRv)) {
            mResultRv.setVisibility(View.GONE);
        }
    }

    /**
     * These two pagination callbacks take no action here; search results reach this view only
     * through showResult.
     */
    @Override
    public void showItems(AbsPaginationContract.UpdateType type, List<List<AbsSearchItem>> items) {

    }

    @Override
    public void onEndOfPage() {

    }

    @Override
    public void showResult(final SearchContract.SearchType type, final List<AbsSearchItem> items) {
        mOrgItems = items;
        mResultAdapter.setSearchType(type);
        // For ALL, items flagged ignore are dropped before reaching the adapter and the
        // decoration, while mOrgItems keeps them. For example, [A(ignore), B, C] displays B and C,
        // and mOrgItems still holds three items.
        if (type == SearchContract.SearchType.ALL) {
            if (!Predications.isNullOrEmpty(items)) {
                Observable<AbsSearchItem> srcObservable = Observable.fromIterable(items);
                srcObservable.filter(new Predicate<AbsSearchItem>() {
                    @Override
                    public boolean test(@NonNull AbsSearchItem absSearchItem) throws Exception {
                        return !absSearchItem.ignore;
                    }
                })
                        .toList()
                        .subscribe(new Consumer<List<AbsSearchItem>>() {
                            @Override
                            public void accept(@NonNull List<AbsSearchItem> items) throws Exception {
                                mResultAdapter.invalidate(items);
                                mDecoration.invalidate(items);
                            }
                        });
            } else {
                mResultAdapter.invalidate(items);
                mDecoration.invalidate(items);
            }
            // Removing before adding leaves exactly one instance of the decoration attached,
            // however many ALL results arrive.
            mResultRv.removeItemDecoration(mDecoration);
            mResultRv.addItemDecoration(mDecoration);

        } else {
            mResultRv.removeItemDecoration(mDecoration);
            mResultAdapter.invalidate(items);
        }
        // The no-data toast checks the unfiltered list, not the filtered one.
        if (Predications.isNullOrEmpty(items)) {
            Msgs.shortToast(getActivity(), "抱歉,没有搜索到数据");
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the layout listener added in onInitView: API 16 and above use
        // removeOnGlobalLayoutListener, and older versions use the older method name.
        ViewTreeObserver observer = getView().getViewTreeObserver();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            observer.removeOnGlobalLayoutListener(mSoftStateListener);
        } else {
            observer.removeGlobalOnLayoutListener(mSoftStateListener);
        }
    }

    @Override
    public void onItemClick(RecyclerView parent, View view) {
        int id = view.getId();

        if (id == R.id.content) {
            // The row position comes from the item view that contains the clicked child, then the
            // adapter position of that row.
            String content = mHisAdapter.getItem(
                    parent.getChildAdapterPosition(
                            parent.findContainingItemView(view)));
            mSeachView.setText(content);
            // A history tap searches with the current category and a fresh map, so the shared
            // editor map is not touched.
            doSearch(content, (SearchContract.SearchType) category.getTag(), new HashMap<String, String>());

        } else if (id == R.id.clear) {
            // Empties the list and writes an empty string to "searchHis", so the next onInitView
            // skips loading history.
            mHisAdapter.invalidate(null);
            Prefs.get(App.get()).pushString("searchHis", "").done();

        } else if (id == R.id.itemView) {
            int pos = parent.getChildAdapterPosition(parent.findContainingItemView(view));
            final AbsSearchItem item = mResultAdapter.getItem(pos);
            Constants.PostDetailUiType uiType = null;
            DetailContract.ContentType contentType = null;
            String likeType = "";
            AbsSearchItem.ItemType itemType = item.type;
            // Maps each item type to a like code and detail types: NEWS gives "2", COMIC gives "3"
            // and GROUP gives "1".
            switch (itemType) {
                case NEWS:
                    likeType = "2";
                    uiType = Constants.PostDetailUiType.NEWS;
                    contentType = DetailContract.ContentType.NEWS;
                    break;

                case COMIC:
                    likeType = "3";
                    uiType = Constants.PostDetailUiType.COMIC;
                    contentType = DetailContract.ContentType.COMIC;
                    break;

                case GROUP:
                    likeType = "1";
                    uiType = Constants.PostDetailUiType.GROUP;
                    contentType = DetailContract.ContentType.GROUP;
                    break;

                default:
                    break;
            }
            // COMIC and GROUP items open their own detail activities with only the id. NEWS items
            // go to the post screen, which also receives the UI type, the numeric content type as
            // a string, and the like code.
            if (contentType == DetailContract.ContentType.COMIC) {
                Intent detail = new Intent(getContext(), ComicDetailActivity.class);
                detail.putExtra("iId", item.id);
                startActivity(detail);
            } else if (contentType == DetailContract.ContentType.GROUP) {
                Intent detail = new Intent(getContext(), GroupDetailActivity.class);
                detail.putExtra("iId", item.id);
                startActivity(detail);
            } else {
                Intent postIntent = new Intent(getContext(), PostDetailActivity.class);
                postIntent.putExtra("iId", item.id);
                postIntent.putExtra("uiType", uiType);
                postIntent.putExtra("type", "" + contentType.type());
                postIntent.putExtra("likeType", likeType);
                startActivity(postIntent);
            }
        } else if (id == R.id.view_comic) {
            // view_comic opens ComicInactActivity for the tapped row's id.
            int pos = parent.getChildAdapterPosition(parent.findContainingItemView(view));
            final AbsSearchItem item = mResultAdapter.getItem(pos);

            Intent viewIntent = new Intent(getContext(), ComicInactActivity.class);
            viewIntent.putExtra("iId", item.id);
            startActivity(viewIntent);
        } else if (id == R.id.more) {
            // Runs only when a result list has been received. The tapped row must be a
            // Search.MoreItem; the original list is then filtered to its parentType with MORE rows
            // excluded. For example, from [n1 NEWS, n2 NEWS, MORE(parent NEWS), c1 COMIC] the
            // filter yields [n1, n2]. The ignore flag is not checked here.
            if (!Predications.isNullOrEmpty(mOrgItems)) {
                int pos = parent.getChildAdapterPosition(parent.findContainingItemView(view));
                final Search.MoreItem item = (Search.MoreItem) mResultAdapter.getItem(pos);
                Logger.e(TAG, "PARENT TYPE=>" + item.parentType.name());
                Observable<AbsSearchItem> srcObservable = Observable.fromIterable(mOrgItems);
                srcObservable.filter(new Predicate<AbsSearchItem>() {
                    @Override
                    public boolean test(@NonNull AbsSearchItem absSearchItem) throws Exception {
                        return (absSearchItem.type == item.parentType)
                                && (absSearchItem.type
                                != AbsSearchItem.ItemType.MORE);
                    }
                })
                        .toList()
                        .subscribe(new Consumer<List<AbsSearchItem>>() {
                            @Override
                            public void accept(@NonNull List<AbsSearchItem> items) throws Exception {
                                viewMore(item.parentType, items);
                                for (AbsSearchItem item : items) {
                                    Logger.e(TAG, " TYPE =>" + item.type.name());
                                }
                            }
                        });

            }
        }
    }

    /**
     * Maps the item type to a search type and label, with any other type becoming ALL, updates the
     * category, then reruns doSearch with the current field text and a fresh map. The rows then
     * shown come from that new search.
     */
    private void viewMore(AbsSearchItem.ItemType type, List<AbsSearchItem> items) {

        String typeName;
        SearchContract.SearchType searchType;
        switch (type) {
            case NEWS:
                searchType = SearchContract.SearchType.NEWS;
                typeName = "资讯";
                break;

            case COMIC:
                searchType = SearchContract.SearchType.COMIC;
                typeName = "漫展";
                break;

            case GROUP:
                typeName = "圈子";
                searchType = SearchContract.SearchType.GROUP;
                break;

            default:
                searchType = SearchContract.SearchType.ALL;
                typeName = "全部";
                break;
        }
        category.setText(typeName);
        category.setTag(searchType);
        doSearch(mSeachView.getText().toString(),
                searchType,
                new HashMap<String, String>());
    }
}
