package com.telvivo.mzgs.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.presenter.LikePresenter;
import com.telvivo.mzgs.ui.fragment.LikeFragment;

/**
 * Who liked an item. The intent carries "iId" and "type", which become the fragment's arguments;
 * the fragment sets the title with the number of likes once they arrive.
 */
public class LikeActivity extends AppActivity<LikeFragment, LikePresenter> {

    @NonNull
    @Override
    public LikeFragment mvpView() {
        LikeFragment v = new LikeFragment();
        v.setArguments(getIntent().getExtras());
        return v;
    }

    @NonNull
    @Override
    public LikePresenter mvpPresenter() {
        return new LikePresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackNaviAction(R.drawable.ic_back);
    }
}
