package com.telvivo.mzgs.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.data.model.Group;
import com.telvivo.mzgs.util.Apps;
import com.telvivo.mzgs.util.Glides;
import com.github.evderel.baserecyclerview.widget.BaseAdapter;
import com.github.evderel.baserecyclerview.widget.BaseViewHolder;

/**
 * Header adapter for group detail. It refills the header only when marked dirty, or when the
 * bound header view is not the one it filled last.
 */
public class GroupDetailAdapter extends AbsHeaderAdapter<BaseViewHolder, Group.Item> {
    /**
     * Starts true so the first bind fills the header.
     */
    private boolean mDirty=true;
    /** The header view filled last: another one, new or reused, is filled on its bind too. */
    private BaseViewHolder mFilled;
    public GroupDetailAdapter(Context ctxt, BaseAdapter adapter) {
        super(ctxt, adapter);
    }

    @Override
    public BaseViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerViewType) {
        return new BaseViewHolder(getLayoutInflater().inflate(R.layout.header_group_detail,parent,false)){};
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int position) {
        // 第一次绑定时也是dirty的
        if (mDirty || holder != mFilled) {
            // 记得重置
            mDirty=false;
            mFilled=holder;
            Group.Item item = getHeader(position);
            Glides.loadFormUrl(item.imgpath,holder.getView(R.id.img));
            ((TextView)holder.getView(R.id.name)).setText(item.name);
            ((TextView)holder.getView(R.id.summary)).setText(item.content);
            ((TextView)holder.getView(R.id.follow)).setText(Apps.getFollowCount2Str(item.gzcount));
            ((TextView)holder.getView(R.id.post)).setText(Apps.getPostCountStr(item.tlcount));
            Apps.initFollow(holder.getView(R.id.followState), item.isgz);
        }
    }

    /** 标记header为dirty,下次绑定时重新填充view内容;否则不会刷新 */
    public void refreshHeader() {
        mDirty=true;
    }
}
