/*
 * Edits a single line of text, usually a name, and returns it to the host activity. newInstance
 * puts the starting text in the arguments under "content". onCreate reads it back, and onInitView
 * fills the field with it when it is not empty. Confirming from the menu sends the field's text as
 * the "value" extra, or shows a toast and stays open if the text is empty.
 */
package com.telvivo.mzgs.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.contract.ChangeNameContract;
import com.telvivo.mzgs.util.Msgs;
import com.telvivo.mzgs.util.Views;
import com.github.evderel.baserecyclerview.util.Predications;

public class ChangeNameFragment extends AppFragment<ChangeNameContract.IPresenter> implements ChangeNameContract.IView {

    private TextView mName;
    private String mContent;
    private Bundle mArgs;

    public static ChangeNameFragment newInstance(String content) {
        Bundle args = new Bundle();
        args.putString("content", content);
        ChangeNameFragment fragment = new ChangeNameFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Arguments may be absent when the fragment is made without newInstance; mContent then
        // stays null and the field is left blank.
        mArgs = getArguments();
        if (mArgs != null) mContent = mArgs.getString("content");
    }

    @Override
    public View onBuildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_changename, container, false);
    }

    @Override
    public void onInitView(View root) {
        mName = Views.find(root, R.id.name);
        if (!TextUtils.isEmpty(mContent)) {
            mName.setText(mContent);
        }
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
     * Empty input is refused with a toast and the activity stays open. Only non-empty text is set
     * as the result, and after that the host activity is finished.
     */
    private void apply() {
        String name = mName.getText().toString();
        if (Predications.isNullOrEmpty(name)) {
            Msgs.shortToast(getContext(), "输入内容不能为空!");
        } else {
            Intent data = new Intent();
            data.putExtra("value", name);
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();
        }
    }

}
