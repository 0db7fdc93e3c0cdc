/*
 * Binds posts into rows showing the author's avatar, name and date, the post title, a name,
 * comment and like counts, and a grid of images. Each bind fills the text views from the post. It
 * then reuses or creates the post's own image adapter, sets the grid's columns from the number of
 * images parsed from the post, and hands that image list to the adapter.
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
import com.telvivo.mzgs.util.Apps;
import com.telvivo.mzgs.util.Glides;
import com.github.evderel.baserecyclerview.widget.BaseViewHolder;

import java.util.List;

public class GroupActiAdapter extends AbsArrayAdapter<BaseViewHolder, Post.Item> {
    private static final String TAG=GroupActiAdapter.class.getSimpleName();
    public GroupActiAdapter(Context ctxt) {
        super(ctxt);
    }

    @Override
    public BaseViewHolder onBuildViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(getLayoutInflater().inflate(R.layout.item_group_acti,parent,false)){};
    }

    @Override
    public void onPopulateViewHolder(BaseViewHolder holder, int position) {
        final Post.Item item = getItem(position);

        Glides.loadAvatarFormUrl(item.headimg,holder.getView(R.id.avater));
        ((TextView)holder.getView(R.id.name)).setText(item.nickname);
        ((TextView)holder.getView(R.id.date)).setText(item.createtimes);

        ((TextView)holder.getView(R.id.content)).setText(item.title);
        ((TextView)holder.getView(R.id.comicName)).setText(item.name);
        ((TextView)holder.getView(R.id.comment)).setText(item.comment);
        ((TextView)holder.getView(R.id.like)).setText(item.goodnum);
        Apps.initLike(holder.getView(R.id.like),item.isdz);

        // img
        RecyclerView imgRv = holder.getView(R.id.rv);
        // The image adapter is cached on the post itself. A post rebound after scrolling reuses
        // the one built on its first bind, and its image clicks go to the listener this adapter
        // holds.
        ImgAdapter imgAdapter = item.imgAdapter;
        if (imgAdapter==null) {
            item.imgAdapter =imgAdapter = new ImgAdapter(getContext());
            imgAdapter.clickTargets(R.id.imgItem).listenClickEvent(getClickListener());
        }
        // The decoration is kept as a tag on the image RecyclerView, so a recycled row adds it
        // only once. addItemDecoration stacks, so adding one on every bind would pile up offsets.
        ImgItemDecor decor = (ImgItemDecor)imgRv.getTag(R.id.decor);
        if (decor==null) {
            imgRv.setTag(R.id.decor,decor = imgAdapter.new ImgItemDecor());
            imgRv.addItemDecoration(decor);
        }
        final List<Img> imgs = Apps.getImgsFromStr(item.imgs);
        GridLayoutManager lm = (GridLayoutManager)imgRv.getLayoutManager();
        // The span count is set before the adapter is attached and filled, so the grid lays out
        // the new images with columns matched to their count.
        lm.setSpanCount(Apps.getImgSpanCount(imgs.size()));

        imgRv.setAdapter(imgAdapter);
        imgAdapter.invalidate(imgs);
    }
}
