/*
 * Binds recommended post rows: author avatar, name, date, text, related comic name, comment and
 * like counts, like state, and a nested grid of the post's images. Each Post.Item keeps its own
 * ImgAdapter, whose clicks reach this adapter's click listener. On every bind, the nested
 * RecyclerView gets that adapter and the parsed images.
 */
package com.telvivo.mzgs.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.data.model.Img;
import com.telvivo.mzgs.data.model.Post;
import com.telvivo.mzgs.util.Apps;
import com.telvivo.mzgs.util.Glides;
import com.github.evderel.baserecyclerview.widget.BaseViewHolder;

import java.util.List;

public class ComicRecoPostAdapter extends AbsArrayAdapter<BaseViewHolder, Post.Item> {

    private static final String TAG = ComicRecoPostAdapter.class.getSimpleName();

    public ComicRecoPostAdapter(Context ctxt) {
        super(ctxt);
    }

    @Override
    public BaseViewHolder onBuildViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(getLayoutInflater().inflate(R.layout.item_comic_reco_post, parent,
                false)
        ) {};
    }

    @Override
    public void onPopulateViewHolder(BaseViewHolder holder, int position) {
        Post.Item item = getItem(position);
        Glides.loadAvatarFormUrl(item.headimg, holder.getView(R.id.avater));
        ((TextView) holder.getView(R.id.name)).setText(item.nickname);
        ((TextView) holder.getView(R.id.date)).setText(item.createtimes);
        ((TextView) holder.getView(R.id.content)).setText(item.title);
        ((TextView) holder.getView(R.id.comicName)).setText(item.showname);
        ((TextView) holder.getView(R.id.comment)).setText(item.comment);
        ((TextView) holder.getView(R.id.like)).setText(item.goodnum);
        Apps.initLike(holder.getView(R.id.like), item.isdz);

        final RecyclerView imgRv = holder.getView(R.id.rv);
        // Caching the image adapter on the item means it is created once per post and reused
        // whenever the row is rebound.
        ImgAdapter imgAdapter = item.imgAdapter;
        if (imgAdapter == null) {
            imgAdapter = new ImgAdapter(getContext());
            imgAdapter.clickTargets(R.id.imgItem)
                    .listenClickEvent(getClickListener());
            item.imgAdapter = imgAdapter;
        }

        ImgAdapter.ImgItemDecor itemDecor = ((ImgAdapter.ImgItemDecor)imgRv.getTag(R.id
                .decor));
        // The decoration is kept as a RecyclerView tag, so each view gets it only once however
        // often it is rebound.
        if (itemDecor == null) {
            itemDecor = imgAdapter.new ImgItemDecor();
            imgRv.setTag(R.id.decor, itemDecor);
            imgRv.addItemDecoration(itemDecor);
        }

        final List<Img> imgs = Apps.getImgsFromStr(item.imgs);

        GridLayoutManager glm = (GridLayoutManager) imgRv.getLayoutManager();
        // The column count comes from the number of parsed images. The cast requires the nested
        // RecyclerView to use a GridLayoutManager.
        int spanCount = Apps.getImgSpanCount(imgs.size());
        glm.setSpanCount(spanCount);

        imgRv.setAdapter(imgAdapter);
        imgAdapter.invalidate(imgs);
    }
}
