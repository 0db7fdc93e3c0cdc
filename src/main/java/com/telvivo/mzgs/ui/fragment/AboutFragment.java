/*
 * Shows the app version and contact details from the About model, and dials either phone number
 * when it is tapped. onInitView routes the two phone views to the base-class click handler, and
 * show fills the four text views once the presenter delivers data.
 */
package com.telvivo.mzgs.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.contract.AboutContract;
import com.telvivo.mzgs.data.model.About;
import com.telvivo.mzgs.util.Apps;
import com.telvivo.mzgs.util.Utils;
import com.telvivo.mzgs.util.Views;

public class AboutFragment extends AppFragment<AboutContract.IPresenter> implements AboutContract.IView {
    @Override
    public View onBuildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_about, container, false);
    }

    @Override
    public void onInitView(View root) {
        // Clicks go to AppFragment.onClick, which forwards them to onViewClick below unless a
        // login check intercepts them.
        Views.find(getView(), R.id.phone).setOnClickListener(this);
        Views.find(getView(), R.id.phone2).setOnClickListener(this);
    }

    @Override
    public void show(About.A about) {
        ((TextView) Views.find(getView(), R.id.version)).setText("当前版本号:" + Utils.getVersionName(getContext()));
        ((TextView) Views.find(getView(), R.id.phone)).setText("电话:" + about.phone1);
        ((TextView) Views.find(getView(), R.id.phone2)).setText("固定电话： " + about.phone2);
        ((TextView) Views.find(getView(), R.id.qq)).setText("QQ： " + about.qq);
    }

    @Override protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.phone:
            case R.id.phone2:
                // Passes the view's full displayed text, including the label prefix that show puts
                // in front of the number.
                Apps.dial(getActivity(), ((TextView) v).getText().toString());
                break;
        }
    }
}
