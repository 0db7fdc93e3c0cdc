/*
 * Hosts a profile screen, pairing a ProfileOthersFragment that receives the intent extras with a
 * new ProfileOthersPresenter. onCreate sets the back icon and stops the app bar from animating its
 * elevation. No title is set here, unlike most sibling screens.
 */
package com.telvivo.mzgs.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.presenter.ProfileOthersPresenter;
import com.telvivo.mzgs.ui.fragment.ProfileOthersFragment;
import com.telvivo.mzgs.util.Views;

public class ProfileOthersActivity extends AppActivity<ProfileOthersFragment, ProfileOthersPresenter> {

    @Override
    @NonNull
    public ProfileOthersFragment mvpView() {
        ProfileOthersFragment fragment = new ProfileOthersFragment();
        fragment.setArguments(getIntent().getExtras());
        return fragment;
    }

    @Override
    @NonNull
    public ProfileOthersPresenter mvpPresenter() {
        return new ProfileOthersPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackNaviAction(R.drawable.ic_back);
        // StateListAnimator is available only from API 21. Clearing it stops the app bar from
        // raising its elevation on state changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Views.find(this, R.id.appbar).setStateListAnimator(null);
        }
    }
}
