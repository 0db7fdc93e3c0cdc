/*
 * Collects feedback text and hands it back to the calling activity. The send action in the options
 * menu checks the text; if it is non-empty, it becomes the content extra of an OK result and the
 * activity finishes.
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
import com.telvivo.mzgs.contract.FeedBackContract;
import com.telvivo.mzgs.util.Msgs;
import com.telvivo.mzgs.util.Views;
import com.github.evderel.baserecyclerview.util.Predications;

public class FeedBackFragment extends AppFragment<FeedBackContract.IPresenter> implements FeedBackContract.IView {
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
        // Empty text only shows a toast and keeps the screen open. handled then stays false, as it
        // does for any other menu item, so the framework may pass the item on.
        boolean handled = false;
        switch (item.getItemId()) {
            case R.id.action_send:
                String text = content.getText().toString();
                if (Predications.isNullOrEmpty(text)) {
                    Msgs.shortToast(getContext(), "内容不能为空");
                } else {
                    Intent data = new Intent();
                    data.putExtra("content", text);
                    getActivity().setResult(Activity.RESULT_OK,data);
                    getActivity().finish();
                    handled = true;
                }
                break;
        }
        return handled;
    }
}
