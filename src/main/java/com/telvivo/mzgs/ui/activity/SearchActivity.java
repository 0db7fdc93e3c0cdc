/*
 * Hosts the search screen on BaseActivity rather than AppActivity, pairing a SearchFragment built
 * with the intent extras with a new SearchPresenter. onCreate hides the system title, puts a
 * custom search layout in the toolbar and uses a close icon instead of the back arrow. Leaving
 * with back fades the screen out.
 */
package com.telvivo.mzgs.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.presenter.SearchPresenter;
import com.telvivo.mzgs.ui.fragment.SearchFragment;

public class SearchActivity extends BaseActivity<SearchFragment, SearchPresenter> {

    private static final String TAG = SearchActivity.class.getSimpleName();
    @Override
    @NonNull
    public SearchFragment mvpView() {
        SearchFragment fragment = new SearchFragment();
        fragment.setArguments(getIntent().getExtras());
        return fragment;
    }

    @Override
    @NonNull
    public SearchPresenter mvpPresenter() {
        return new SearchPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideSysActionbarTitle();
        // The custom toolbar content takes the place of the text title hidden on the line above.
        setCustomViewForToolbar(R.layout.toolbar_search);
        setBackNaviAction(R.drawable.ic_close);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed has begun finishing the activity. The 0 enter animation
        // leaves the returning screen still, and the exit animation fades this one out.
        overridePendingTransition(0, R.anim.fade_out);
    }
}
