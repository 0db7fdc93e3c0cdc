/*
 * Collects text from a content field and hands it back to the calling activity as a result.
 * Turning on the options menu in onInitView makes the send menu appear.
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
import android.widget.TextView;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.contract.SendMessageContract;
import com.telvivo.mzgs.util.Msgs;
import com.telvivo.mzgs.util.Views;
import com.github.evderel.baserecyclerview.util.Predications;

public class SendMessageFragment extends AppFragment<SendMessageContract.IPresenter> implements SendMessageContract.IView{

    private TextView content;

    @Override
    public View onBuildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragkment_feed_back, container, false);
    }

    @Override
    public void onInitView(View root) {
        setHasOptionsMenu(true);
        content = Views.find(root, R.id.content);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.send, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item goes through this same path, since the item id is not checked.
        boolean res = true;
        String text = content.getText().toString();
        // Empty text shows a toast and returns false, leaving the screen open. Text made only of
        // spaces is not empty, so it is sent.
        if(Predications.isNullOrEmpty(text)) {
            Msgs.shortToast(getContext(), "内容不能为空");
            res = false;
        } else {
            Intent data = new Intent();
            data.putExtra("content", text);
            // The text goes back under "content" with RESULT_OK, and the host activity then
            // finishes.
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();
        }

        return res;
    }
}
