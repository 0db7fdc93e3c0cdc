package com.telvivo.mzgs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvivo.mzgs.R;
import com.github.evderel.baserecyclerview.widget.BaseViewHolder;

/**
 * 搜索历史: one earlier keyword per row (content). The last row also shows the clear action,
 * which wipes the whole history.
 */
public class SearchHisAdapter extends AbsArrayAdapter<BaseViewHolder, String> {

    private static final String TAG = SearchHisAdapter.class.getSimpleName();

    public SearchHisAdapter(Context ctxt) {
        super(ctxt);
    }

    @Override
    public BaseViewHolder onBuildViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(getLayoutInflater().inflate(R.layout.item_search_his, parent, false)) {};
    }

    @Override
    public void onPopulateViewHolder(BaseViewHolder holder, int position) {
        ((TextView) holder.getView(R.id.content)).setText(getItem(position));
        // Set on every bind, since holders are reused.
        holder.getView(R.id.clear).setVisibility(position == getItemCount() - 1 ? View.VISIBLE : View.GONE);
    }
}
