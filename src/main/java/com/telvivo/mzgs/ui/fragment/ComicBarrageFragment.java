package com.telvivo.mzgs.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.contract.ComicInactPostContract;

/**
 * 描述：弹幕
 * The barrage tab of a show's interaction page. Its presenter has no calls and there is no barrage
 * endpoint, so the page only shows that there is nothing yet.
 */
public class ComicBarrageFragment extends AppFragment<ComicInactPostContract.IPresenter>
        implements ComicInactPostContract.IView {

    private static final String TAG = ComicBarrageFragment.class.getSimpleName();

    @Override
    public View onBuildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_comic_barrage, container, false);
    }

    @Override
    public void onInitView(View root) {
    }
}
