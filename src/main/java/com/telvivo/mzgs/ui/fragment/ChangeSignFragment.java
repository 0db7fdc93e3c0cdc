/*
 * Lets the user edit a signature on one screen. newInstance stores the starting text in the
 * arguments, onCreate reads it back and turns on the options menu, and onInitView puts it in the
 * text field. The confirm menu item then ends the screen with the entered text as the host
 * activity's result. BaseFragment builds the layout before calling onInitView, so mSign is set
 * only from then on.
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
import com.telvivo.mzgs.contract.ChangeSignContract;
import com.telvivo.mzgs.util.Msgs;
import com.telvivo.mzgs.util.Views;
import com.github.evderel.baserecyclerview.util.Predications;

/**
 * Edits the signature: it is prefilled from the "content" argument and returned under "value" on
 * confirm.
 */
public class ChangeSignFragment extends AppFragment<ChangeSignContract.IPresenter> implements ChangeSignContract.IView {

    private TextView mSign;
    private String mContent;

    public static ChangeSignFragment newInstance(String content) {
        Bundle args = new Bundle();
        args.putString("content", content);
        ChangeSignFragment fragment = new ChangeSignFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is never called and the confirm item never appears.
        setHasOptionsMenu(true);
        Bundle args = getArguments();
        // A missing arguments bundle leaves mContent null, so the field starts as the layout sets
        // it.
        if (args != null) mContent = args.getString("content");
    }

    @Override
    public View onBuildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_change_sign, container, false);
    }

    @Override
    public void onInitView(View root) {
        mSign = Views.find(root, R.id.sign);
        // Both null and "" content leave the field as inflated, rather than setting empty text.
        if (!TextUtils.isEmpty(mContent)) {
            mSign.setText(mContent);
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
                // Other items go to Fragment's default handling, which returns false, so the
                // activity still gets a chance to handle them.
                ret = super.onOptionsItemSelected(item);
        }

        return ret;
    }

    /**
     * An empty entry only shows a toast and keeps the screen open, since an empty sign would not be
     * sent at all. Otherwise the sign goes back with RESULT_OK and the host activity finishes.
     */
    private void apply() {
        String sign = mSign.getText().toString();
        if (Predications.isNullOrEmpty(sign)) {
            Msgs.shortToast(getContext(), "输入内容不能为空!");
        } else {
            Intent data = new Intent();
            data.putExtra("value", sign);
            // The result has to be set before finish() so that the caller receives it.
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();
        }
    }
}
