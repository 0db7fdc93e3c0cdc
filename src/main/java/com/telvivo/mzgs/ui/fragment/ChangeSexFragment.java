/*
 * Lets the user choose one of two sexes and returns the choice to the host activity. Each option
 * has a framed row and a checkbox, and both act as click targets. Any of the four clicks checks
 * that option and unchecks the other, so at most one stays checked. Confirming from the menu sends
 * "1" when the man box is checked and "2" in every other case, which includes when neither box is
 * checked.
 */
package com.telvivo.mzgs.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.contract.ChangeSexContract;

public class ChangeSexFragment extends AppFragment<ChangeSexContract.IPresenter> implements ChangeSexContract.IView {
    private FrameLayout flMan, flWoman;
    private CheckBox cb_man, cb_woman;

    @Override
    public View onBuildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        return inflater.inflate(R.layout.fragment_change_sex, container, false);
    }

    @Override
    public void onInitView(View root) {
        // The fragment is the click listener for all four views, so onClick tells them apart by
        // view id.
        flMan = root.findViewById(R.id.fl_man);
        flMan.setOnClickListener(this);
        flWoman = root.findViewById(R.id.fl_woman);
        flWoman.setOnClickListener(this);
        cb_man= root.findViewById(R.id.cb1);
        cb_man.setOnClickListener(this);
        cb_woman = root.findViewById(R.id.cb2);
        cb_woman.setOnClickListener(this);
        super.onInitView(root);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_woman:
                cb_woman.setChecked(true);
                if (cb_man.isChecked())
                cb_man.setChecked(false);
                break;
            case R.id.fl_man:
                cb_man.setChecked(true);
                if (cb_woman.isChecked())
                cb_woman.setChecked(false);
                break;
            // A CheckBox click has already toggled its own state before onClick runs, so
            // setChecked(true) keeps a tapped box checked instead of letting a second tap clear
            // it.
            case R.id.cb1:
                cb_man.setChecked(true);
                if (cb_woman.isChecked())
                cb_woman.setChecked(false);
                break;
            case R.id.cb2:
                cb_woman.setChecked(true);
                if (cb_man.isChecked())
                cb_man.setChecked(false);
                break;
        }
        super.onClick(v);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.sure, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret;
        switch (item.getItemId()) {
            case R.id.action_ok:
                apply();
                ret = true;
                break;
            default:
                ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }


    /**
     * Only the man box is tested, so any state where it is unchecked gives "2".
     */
    private void apply() {
        String sex;
        if (cb_man.isChecked()){
           sex="1";
        }else {
            sex="2";
        }
        Intent data = new Intent();
        data.putExtra("value", sex);
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
    }
}
