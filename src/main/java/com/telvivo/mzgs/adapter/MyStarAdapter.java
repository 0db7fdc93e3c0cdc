/*
 * Shows a mixed list of starred items, choosing a layout for each item from its numeric type and
 * then filling whichever views that layout holds. getItemViewType returns the layout resource
 * itself, and onBuildViewHolder inflates it directly, so a new type needs both a new case and a
 * layout. Views shared by every layout are set without checks, while optional ones are
 * null-checked first.
 */
package com.telvivo.mzgs.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.data.model.MyStar;
import com.telvivo.mzgs.util.Apps;
import com.telvivo.mzgs.util.Glides;
import com.github.evderel.baserecyclerview.widget.BaseViewHolder;

/**
 * @des ${我的收藏}
 */
public class MyStarAdapter extends AbsArrayAdapter<BaseViewHolder, MyStar.Item> {
    private static final String TAG = MyStarAdapter.class.getSimpleName();

    public MyStarAdapter(Context ctxt) {
        super(ctxt);
    }

    @Override
    public BaseViewHolder onBuildViewHolder(ViewGroup parent, int viewType) {
        // viewType is a layout resource id from getItemViewType, not an index.
        return new BaseViewHolder(getLayoutInflater().inflate(viewType, parent, false)) {};
    }

    @Override
    public void onPopulateViewHolder(BaseViewHolder holder, int position) {
        final MyStar.Item item = getItem(position);
        final int type = item.type;

        // content, date, comment and like are read without null checks, so every layout chosen in
        // getItemViewType must contain them. The content view gets the title here and may be
        // overwritten below.
        TextView title = holder.getView(R.id.content);
        title.setText(item.title);
        TextView date = holder.getView(R.id.date);
        date.setText(item.time);
        TextView comment = holder.getView(R.id.comment);
        comment.setText(item.commnum);
        CheckBox like = holder.getView(R.id.like);
        like.setText(item.goodnum);
        Apps.initLike(like, item.isgood);

        RecyclerView rv = holder.getView(R.id.rv);
        // Only some layouts have an image grid. A fresh ImgAdapter is made on each bind, and the
        // span count comes from the number of image paths, so imgpaths must be non-null whenever
        // this view exists.
        if (rv != null) {
            ImgAdapter adapter = new ImgAdapter(getContext());
            adapter.clickTargets(R.id.imgItem).listenClickEvent(getClickListener());
            GridLayoutManager lm = (GridLayoutManager) rv.getLayoutManager();
            lm.setSpanCount(Apps.getImgSpanCount(item.imgpaths.size()));
            rv.setAdapter(adapter);
            adapter.invalidate(item.imgpaths);
        }

        TextView titleView = holder.getView(R.id.title);
        if (titleView != null) {
            titleView.setText(item.title);
        }
        // For types 1 and 5 the content view is overwritten with the item's content. Other types
        // keep the title set above, so a type 2 item shows its title in content and also in the
        // title view if its layout has one.
        if (type == 1 || type == 5) {
            TextView content = holder.getView(R.id.content);
            content.setText(item.content);
        }
        TextView name = holder.getView(R.id.name);
        if (name != null) {
            name.setText(item.nickname);
        }
        TextView comicName = holder.getView(R.id.comicName);
        if (comicName != null) {
            comicName.setText(item.circlename);
        }
        ImageView avatar = holder.getView(R.id.avater);
        if (avatar != null) {
            Glides.loadAvatarFormUrl(item.headimg, avatar);
        }
        ImageView cover = holder.getView(R.id.img);
        if (cover != null) {
            Glides.loadFormUrl(item.vedioimg, cover);
        }
    }

    @Override
    public int getItemViewType(int position) {
        MyStar.Item element = getItem(position);
        // Type 1 maps to the news layout, 2 and 3 share the post layout, 4 uses the group activity
        // layout and 5 the video layout. Any other value keeps the news layout set as the initial
        // vt.
        int type = element.type;
        int vt = R.layout.item_news;
        switch (type) {
            case 1:
                vt = R.layout.item_news;
                break;
            case 2:
            case 3:
                vt = R.layout.item_comic_inact_post;
                break;
            case 5:
                vt = R.layout.item_comic_video;
                break;
            case 4:
                vt = R.layout.item_group_acti;
                break;
        }
        return vt;
    }
}
