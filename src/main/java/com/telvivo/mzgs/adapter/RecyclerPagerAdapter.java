/*
 * Gives a ViewPager recycling like RecyclerView's, with pages held as ViewHolder objects whose
 * views are reused. instantiateItem takes an idle holder from the queue or asks the subclass for a
 * new one, adds its view, binds it and records it by position. destroyItem removes the view, drops
 * that record and queues the holder for later reuse. Because getItemPosition returns
 * POSITION_NONE, a data change makes the pager destroy and re-create every page, so rebinding
 * always goes through this same path.
 */
package com.telvivo.mzgs.adapter;

import android.support.annotation.IdRes;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;
import java.util.Queue;

public abstract class RecyclerPagerAdapter<VH extends RecyclerPagerAdapter
        .ViewHolder> extends PagerAdapter {
    private static final String TAG = RecyclerPagerAdapter.class.getSimpleName();
    /**
     * Detached holders waiting to be reused by instantiateItem.
     */
    private Queue<VH> mCachedViews = new LinkedList<>();
    /**
     * Holders currently shown, keyed by page position; findViewHolder gives null for a position
     * that is not instantiated.
     */
    private SparseArray<VH> mAttachedViews = new SparseArray<>();

    public abstract VH onCreateViewHolder(ViewGroup container);
    public abstract void onBindViewHolder(VH holder, int position);

    public VH findViewHolder(int position) {
        return mAttachedViews.get(position);
    }

    public void onViewRecycled(VH holder){}

    public void onFailedToRecycleView(VH holder){}

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The object is the holder that instantiateItem returned, so a page matches when its view
        // is that holder's itemView.
        VH holder = (VH) object;
        return view == holder.itemView;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        VH holder = mCachedViews.poll();
        if (holder == null)
            holder = onCreateViewHolder(container);
        // Set before binding so that onBindViewHolder and getPosition see the new page, not the
        // one the holder showed before.
        holder.position = position;
        container.addView(holder.itemView);
        onBindViewHolder(holder, position);
        mAttachedViews.put(position, holder);
        return holder;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        VH holder = (VH) object;
        container.removeView(holder.itemView);
        mAttachedViews.remove(position);
        boolean successful = mCachedViews.offer(holder);
        if (successful)
            onViewRecycled(holder);
        else
            onFailedToRecycleView(holder);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public static abstract class ViewHolder {
        public final View itemView;
        int position;
        /**
         * Child views already looked up, keyed by view id.
         */
        private SparseArray<View> mCachedViews = new SparseArray<>();

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public int getPosition() {
            return position;
        }

        /**
         * Returns null for NO_ID or an id not found; the root matches its own id. A found view is
         * cached so later calls skip findViewById, but a miss is not cached and is searched again
         * next time.
         */
        public <T extends View> T getView(@IdRes int id) {
            if (id == View.NO_ID)
                return null;

            View target = null;
            View root = itemView;
            target = mCachedViews.get(id);
            if (target == null) {
                target = (id == root.getId()) ? root :
                        root.findViewById(id);
                if (target == null)
                    return null;
                mCachedViews.put(id, target);
            }
            return (T) target;
        }
    }
}
