/*
 * Binds news rows, each with text, a like box and a grid of images served by a nested ImgAdapter.
 * Every row uses one layout, and its resource id doubles as the view type that onBuildViewHolder
 * inflates.
 */
package com.telvivo.mzgs.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.data.model.News;
import com.telvivo.mzgs.util.Apps;
import com.github.evderel.baserecyclerview.util.Logger;
import com.github.evderel.baserecyclerview.widget.BaseViewHolder;

/**
 * @des ${资讯列表适配器}
 */
public class NewsAdapter extends AbsArrayAdapter<BaseViewHolder,News.Item> {
    private static final String TAG = NewsAdapter.class.getSimpleName();

    public NewsAdapter(Context ctxt) {
        super(ctxt);
    }

    @Override
    public BaseViewHolder onBuildViewHolder(ViewGroup parent, int viewType) {
        // Logs at error level each time a holder is created. onPopulateViewHolder logs each bound
        // position the same way.
        Logger.e(TAG, "onBuildViewHolder");
        return new BaseViewHolder(getLayoutInflater().inflate(viewType, parent, false)) {};
    }

    @Override
    public void onPopulateViewHolder(BaseViewHolder holder, int position) {
        Logger.e(TAG, "onPopulateViewHolder>>>" + position);
        News.Item item = getItem(position);
        TextView title = holder.getView(R.id.title);
        title.setText(item.title);
        TextView date = holder.getView(R.id.date);
        date.setText(item.time);
        TextView conent = holder.getView(R.id.content);
        conent.setText(item.info);
        TextView comment = holder.getView(R.id.comment);
        comment.setText(item.commnum);
        CheckBox like = holder.getView(R.id.like);
        // Appending an empty string turns goodnum into text before it reaches setText.
        like.setText(item.goodnum + "");
        Apps.initLike(like, item.isgood);

        RecyclerView rv = holder.getView(R.id.rv);
        // A new ImgAdapter is created on every bind, and its image clicks are routed to this
        // adapter's click listener.
        ImgAdapter adapter = new ImgAdapter(getContext());
        adapter.clickTargets(R.id.imgItem).listenClickEvent(getClickListener());
        // The decoration is kept as a tag on the RecyclerView so it is added only once per view.
        // Without this check, each rebind of a recycled holder would stack another decoration. The
        // decoration is an inner instance of the ImgAdapter made on that first bind, and later
        // binds keep it.
        ImgAdapter.ImgItemDecor decor = (ImgAdapter.ImgItemDecor) rv.getTag(R.id.decor);
        if (decor == null) {
            decor = adapter.new ImgItemDecor();
            rv.setTag(R.id.decor, decor);
            rv.addItemDecoration(decor);
        }
        GridLayoutManager lm = (GridLayoutManager) rv.getLayoutManager();
        int imgCount = item.imgpaths.size();
        // The span count is derived from the image count by Apps.getImgSpanCount, so imgpaths must
        // be non-null.
        lm.setSpanCount(Apps.getImgSpanCount(imgCount));
        rv.setAdapter(adapter);
        adapter.invalidate(item.imgpaths);
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.item_news;
    }
}
