/*
 * Lists related news entries, each with a title, a creation time and one thumbnail taken from a
 * comma-separated list of image paths.
 */
package com.telvivo.mzgs.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.data.model.ComicDetail;
import com.telvivo.mzgs.util.Glides;
import com.github.evderel.baserecyclerview.widget.BaseViewHolder;

/**
 * @des ${相关资讯}
 */
public class NewsRelaAdapter extends AbsArrayAdapter<BaseViewHolder, ComicDetail.NewsItem> {

    private static final String TAG = NewsRelaAdapter.class.getSimpleName();

    public NewsRelaAdapter(Context ctxt) {
        super(ctxt);
    }

    @Override
    public BaseViewHolder onBuildViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(getLayoutInflater().inflate(R.layout.item_news_rela, parent, false)) {};
    }

    @Override
    public void onPopulateViewHolder(BaseViewHolder holder, int position) {
        ComicDetail.NewsItem item = getItem(position);
        TextView title = holder.getView(R.id.title);
        title.setText(item.title);
        TextView date = holder.getView(R.id.date);
        date.setText(item.createtime);
        String imgPath = item.imgpath;
        // Only the first path is loaded, so "a,b,c" gives "a". A value without commas yields
        // itself as the single element. imgpath must be non-null.
        String[] imgPaths = imgPath.split(",");
        String path = imgPaths[0];
        ImageView img = holder.getView(R.id.img);
        Glides.loadFormUrl(path, img);
    }
}
