/*
 * Runs a keyword search and records the keywords in a comma-separated history kept in preferences.
 * For an ALL search, the news, comic and group lists from the response are each trimmed by
 * checkAllModeData and merged in that order into one list. For a single-category search, each
 * returned item is tagged with the matching item type. start and loadItems are empty, so search is
 * the only method here that does work.
 */
package com.telvivo.mzgs.presenter;

import android.text.TextUtils;

import com.telvivo.mzgs.contract.AbsPaginationContract;
import com.telvivo.mzgs.contract.SearchContract;
import com.telvivo.mzgs.data.model.AbsSearchItem;
import com.telvivo.mzgs.data.model.Search;
import com.telvivo.mzgs.net.AppEcho;
import com.telvivo.mzgs.net.NetObserver;
import com.telvivo.mzgs.net.PreCallback;
import com.telvivo.mzgs.util.App;
import com.telvivo.mzgs.util.Datas;
import com.telvivo.mzgs.util.Logger;
import com.telvivo.mzgs.util.Preconditions;
import com.telvivo.mzgs.util.Prefs;
import com.telvivo.mzgs.util.Rxs;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SearchPresenter extends NetPresenter<SearchContract.IView> implements SearchContract.IPresenter
{
	public static final String TAG = SearchPresenter.class.getSimpleName();

	@Override
	public void start() {

	}

	@Override
	public void loadItems(AbsPaginationContract.UpdateType type, Map<String, String> args) {

	}

	@Override
	public void search(final SearchContract.SearchType type, Map<String, String> args) {
		int searchType = type.type();
		// args must contain "keywords"; surrounding whitespace is trimmed before the keywords are
		// sent and saved.
		String keywords = args.get("keywords").trim();
		String params = Datas.paramsJsonOf("searchtype", "" + searchType, "keywords", keywords);
		pushTask(Rxs.applyBase(service.search(params)).subscribeWith(new NetObserver<Search>(
				new PreCallback<Search>(view){
					@Override
					public void onEcho(AppEcho<Search> echo) {
						Search result = echo.getData();
						if (type == SearchContract.SearchType.ALL)
						{
							// Null or empty category lists are skipped, so ALL mode shows only the
							// categories that returned hits, each cut down by checkAllModeData.
							List<AbsSearchItem> allItems = new ArrayList<>();
							if (!Preconditions.isNullOrEmpty(result.newsItems))
							{
								checkAllModeData(result.newsItems, AbsSearchItem.ItemType.NEWS);
								allItems.addAll(result.newsItems);
								for (AbsSearchItem item : result.newsItems)
								{
									Logger.e(TAG, "news ignore==>" + item.ignore);
								}
							}
							if (!Preconditions.isNullOrEmpty(result.comicItems))
							{
								checkAllModeData(result.comicItems, AbsSearchItem.ItemType.COMIC);
								allItems.addAll(result.comicItems);
								for (AbsSearchItem item : result.comicItems)
								{
									Logger.e(TAG, "comic ignore==>" + item.ignore);
								}
							}
							if (!Preconditions.isNullOrEmpty(result.groupItems))
							{
								checkAllModeData(result.groupItems, AbsSearchItem.ItemType.GROUP);
								allItems.addAll(result.groupItems);
								for (AbsSearchItem item : result.groupItems)
								{
									Logger.e(TAG, "group ignore==>" + item.ignore);
								}
							}
							view.showResult(type, allItems);
						}
						else
						{
							AbsSearchItem.ItemType itemType = null;
							// A search type without a case here leaves itemType null, and that
							// null is then written to every item.
							switch (type)
							{
								case NEWS:
									itemType = AbsSearchItem.ItemType.NEWS;
									break;
								case COMIC:
									itemType = AbsSearchItem.ItemType.COMIC;
									break;
								case GROUP:
									itemType = AbsSearchItem.ItemType.GROUP;
									break;
							}
							for (AbsSearchItem item : result.items)
							{
								item.type = itemType;
							}
							view.showResult(type, result.items);
						}
					}
				}
		)));
		// The history write does not wait for the request, so it happens even when the search
		// fails. New keywords go in front: history "a,b" plus a search for "c" stores "c,a,b".
		// Repeated terms are stored again, and nothing here shortens the list.
		String his = Prefs.get(App.get()).pullString("searchHis").trim();
		Prefs prefs = Prefs.get(App.get());
		if (!TextUtils.isEmpty(his)) keywords += "," + his;
		prefs.pushString("searchHis", keywords).done();
	}

	// Marks every item after the first two as ignored and appends a "more" entry when there are more than two
	@SuppressWarnings("unchecked")
	private <T extends AbsSearchItem> void checkAllModeData(final List<T> allItems, final AbsSearchItem.ItemType type)
	{
		// For five items, the first pass flags items 3 to 5 as ignored; the second pass then sees
		// only item 3 and appends one MoreItem. With two or fewer items, both passes emit nothing
		// and the list is unchanged. The first pass completes before the MoreItem is added, so the
		// MoreItem is not flagged.
		Observable.fromIterable(allItems).skip(2).subscribe(new Consumer<AbsSearchItem>()
		{
			@Override
			public void accept(@NonNull AbsSearchItem absSearchItem) throws Exception {
				absSearchItem.ignore = true;
			}
		});
		Observable.fromIterable(allItems).skip(2).take(1).subscribe(new Consumer<AbsSearchItem>()
		{
			@Override
			public void accept(@NonNull AbsSearchItem absSearchItem) throws Exception {
				Search.MoreItem more = new Search.MoreItem();
				((List<AbsSearchItem>) allItems).add(more);
				// parentType records the category passed in for this list.
				more.parentType = type;
			}
		});
	}
}
