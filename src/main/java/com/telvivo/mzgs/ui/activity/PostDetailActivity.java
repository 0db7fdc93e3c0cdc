/*
 * Hosts a post detail page, pairing a PostDetailFragment that receives the intent extras with a
 * new DetailPresenter. The title shown in onCreate comes from getTitleForDetail. That method maps
 * the serialized "uiType" extra, and for comics also the "childType" string extra, to a string
 * resource id.
 */
package com.telvivo.mzgs.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.presenter.DetailPresenter;
import com.telvivo.mzgs.ui.fragment.PostDetailFragment;
import com.telvivo.mzgs.util.Constants;
import com.telvivo.mzgs.util.Intents;

public class PostDetailActivity extends AppActivity<PostDetailFragment, DetailPresenter> {

    @Override
    @NonNull
    public PostDetailFragment mvpView() {
        PostDetailFragment fragment = new PostDetailFragment();
        fragment.setArguments(getIntent().getExtras());
        return fragment;
    }

    @Override
    @NonNull
    public DetailPresenter mvpPresenter() {
        return new DetailPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackNaviAction(R.drawable.ic_back);
        setTitle(getTitleForDetail());
    }

    /**
     * Returns 0 when "uiType" is absent or is not one of the four handled cases, since titleRes
     * starts at 0 and no default branch changes it.
     */
    public int getTitleForDetail() {
        Constants.PostDetailUiType postDetailUiType = Intents.getSerialData(getIntent(), "uiType");

        int titleRes = 0;

        if (postDetailUiType == null) {
            // Without this check, a switch on a null enum would throw a NullPointerException.
            return 0;
        }

        switch (postDetailUiType) {
            case NEWS:
                titleRes = R.string.news_detail;
                break;

            case COMIC:
                // Worked cases: "1" gives comic_dis_detail, "2" or any other non-null value gives
                // comic_pic_detail, and a missing extra gives comic_detail.
                String childType = getIntent().getStringExtra("childType");
                if (childType != null) {
                    if (childType.equals("1")) {  //连载
                        titleRes = R.string.comic_dis_detail;
                    } else {
                        titleRes = R.string.comic_pic_detail;//连画
                    }
                } else {
                    titleRes = R.string.comic_detail;
                }
                break;
            case VIDEO:
                titleRes = R.string.view_comic;
                break;
            case GROUP:
                titleRes = R.string.group_acti;
                break;
        }

        return titleRes;
    }

}
