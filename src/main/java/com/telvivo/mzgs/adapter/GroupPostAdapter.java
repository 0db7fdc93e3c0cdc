/*
 * Binds group posts into rows with the author, date, an expandable title, comment and like counts,
 * a pinned mark and an image grid. The title text view is wired to its expand label before its
 * text is set. The image part follows the same path as the activity list: a per-post cached image
 * adapter, one decoration per RecyclerView, span count from the image count, then attach and fill.
 */
package com.telvivo.mzgs.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.adapter.ImgAdapter.ImgItemDecor;
import com.telvivo.mzgs.data.model.Img;
import com.telvivo.mzgs.data.model.Post;
import com.telvivo.mzgs.ui.widget.ExpandableTextView;
import com.telvivo.mzgs.util.Apps;
import com.telvivo.mzgs.util.Glides;
import com.telvivo.mzgs.util.Logger;
import com.github.evderel.baserecyclerview.widget.BaseViewHolder;

import java.util.List;

public class GroupPostAdapter extends AbsArrayAdapter<BaseViewHolder, Post.Item> {
    private static final String TAG=GroupPostAdapter.class.getSimpleName();
    public GroupPostAdapter(Context ctxt) {
        super(ctxt);
    }

    @Override
    public BaseViewHolder onBuildViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(getLayoutInflater().inflate(R.layout.item_group_post,parent,false)){};
    }

    @Override
    public void onPopulateViewHolder(BaseViewHolder holder, int position) {
        Post.Item item = getItem(position);

        // 使用 ExpandableTextView
        ExpandableTextView content = holder.getView(R.id.content);
        final TextView expand = holder.getView(R.id.expand);
        content.setActionView(expand);

        Glides.loadAvatarFormUrl(item.headimg,holder.getView(R.id.avater));
        ((TextView)holder.getView(R.id.name)).setText(item.nickname);
        ((TextView)holder.getView(R.id.date)).setText(item.createtimes);
        content.setText(item.title);
        ((TextView)holder.getView(R.id.comment)).setText(item.comment);
        ((TextView)holder.getView(R.id.like)).setText(item.goodnum);
        Apps.initTop(holder.getView(R.id.topMark),item.istop);
        Apps.initLike(holder.getView(R.id.like),item.isdz);
        Logger.e(TAG,"onPopulateViewHolder===>"+position);
        // The label comes from the post's own expanded flag, so the state survives recycling. An
        // expanded post rebinds showing the collapse label, and a collapsed one shows the expand
        // label.
        expand.setText(item.expanded?"收起":"展开");

        // img
        RecyclerView imgRv = holder.getView(R.id.rv);
        // Cached on the post, so repeated binds reuse one image adapter per post and set its click
        // listener just once.
        ImgAdapter imgAdapter = item.imgAdapter;
        if (imgAdapter==null) {
            item.imgAdapter =imgAdapter = new ImgAdapter(getContext());
            imgAdapter.clickTargets(R.id.imgItem).listenClickEvent(getClickListener());
        }
        // Stored as a view tag, so each RecyclerView gets a single decoration however many times
        // its row is rebound.
        ImgItemDecor decor = (ImgItemDecor)imgRv.getTag(R.id.decor);
        if (decor==null) {
            imgRv.setTag(R.id.decor,decor = imgAdapter.new ImgItemDecor());
            imgRv.addItemDecoration(decor);
        }
        final List<Img> imgs = Apps.getImgsFromStr(item.imgs);
        GridLayoutManager lm = (GridLayoutManager)imgRv.getLayoutManager();
        // Columns are set before the adapter is attached and filled, so the grid lays out with a
        // column count matched to the number of images.
        lm.setSpanCount(Apps.getImgSpanCount(imgs.size()));

        imgRv.setAdapter(imgAdapter);
        imgAdapter.invalidate(imgs);
    }


    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }
}
