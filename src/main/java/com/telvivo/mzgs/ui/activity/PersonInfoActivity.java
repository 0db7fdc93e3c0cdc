/*
 * Hosts the personal info screen with a PersonInfoFragment and a PersonInfoPresenter, and passes
 * new intents on to a fragment. onAttachFragment remembers the most recently attached fragment
 * that implements OnActivityNewIntentListener, and onNewIntent forwards each new intent to it. If
 * no such fragment has attached, new intents reach only the framework.
 */
package com.telvivo.mzgs.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.presenter.PersonInfoPresenter;
import com.telvivo.mzgs.ui.fragment.PersonInfoFragment;

public class PersonInfoActivity extends AppActivity<PersonInfoFragment, PersonInfoPresenter> {

    private static final String TAG = PersonInfoActivity.class.getSimpleName();

    @Override
    @NonNull
    public PersonInfoFragment mvpView() {
        return new PersonInfoFragment();
    }

    @Override
    @NonNull
    public PersonInfoPresenter mvpPresenter() {
        return new PersonInfoPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackNaviAction(R.drawable.ic_back);
        setTitle(R.string.personinfo);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // mListener stays null until a listener fragment attaches, so intents that arrive before
        // then are not forwarded.
        if (mListener != null) {
            mListener.onNewIntent(intent);
        }
    }

    /**
     * Holds a single listener; each later fragment that implements the interface replaces the
     * earlier one, and nothing here clears it.
     */
    private OnActivityNewIntentListener mListener;

    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
        // Fragments that do not implement the interface are ignored and leave the current listener
        // in place.
        if (childFragment instanceof OnActivityNewIntentListener) {
            mListener = (OnActivityNewIntentListener) childFragment;
        }
    }

    /**
     * Implemented by a hosted fragment that wants the intents this activity receives in
     * onNewIntent.
     */
    public interface OnActivityNewIntentListener {
        void onNewIntent(Intent intent);
    }
}
