/*
 * Turns a ViewPager into an endlessly scrolling banner over a list of items. getCount reports
 * Integer.MAX_VALUE once there are two or more items, and each pager position is mapped back to an
 * item by taking it modulo the real item count, so the pager can keep moving right. A page-change
 * listener attached in the constructor reports the mapped position to an OnBannerChangeListener.
 * When scrolling settles at the low end of the range, that listener jumps the pager inward without
 * animation. A handler on the main looper advances one page every four seconds between start and
 * stop, and page clicks go through one shared watcher.
 */
package com.telvivo.mzgs.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvivo.mzgs.util.Preconditions;

import java.lang.ref.WeakReference;
import java.util.List;

public abstract class BannerAdapter<VH extends RecyclerPagerAdapter.ViewHolder,T>
		extends RecyclerPagerAdapter<VH> {

    private static final String TAG = BannerAdapter.class.getSimpleName();
    
    private Context mCtxt;
    private LayoutInflater mInflater;
    private List<T> mItems;

    private ViewPager mContainer;
    private PageAutoScrollHandler mHandler;

    /**
     * Maps the virtual pager position to an item index. For example, position 1000 with 3 items
     * gives 1.
     */
    private int getAdjustPosition() {
        return mContainer.getCurrentItem() % getItemCount();
    }

    public BannerAdapter(ViewPager container) {
        this(container, null);
    }

    public BannerAdapter(ViewPager container, List<T> items) {
        // The list may be null; getItemCount counts null and empty alike as 0 items.
        mItems = items;
        mCtxt = container.getContext();
        mInflater = LayoutInflater.from(mCtxt);

        // The handler holds the pager only through a weak reference, so queued scroll messages do
        // not keep it reachable.
        mHandler = new PageAutoScrollHandler(container);
        mContainer = container;
        // The listener is added rather than set, so other page-change listeners on the pager keep
        // working.
        mContainer.addOnPageChangeListener(new PageChangeListener());
    }

    public Context getContext() {
        return mCtxt;
    }

    public LayoutInflater getLayoutInflater() {
        return mInflater;
    }

    public int getCurrItem() {
        // Same mapping as getAdjustPosition, exposed so subclasses can find the item index of the
        // visible page.
        return mContainer.getCurrentItem() % getItemCount();
    }

    private OnBannerChangeListener mChangeListener;
    public void setOnBannerChangeListener(OnBannerChangeListener listener) {
        mChangeListener = listener;
    }

    private OnBannerItemClickListener mClickListener;
    public void setOnBannerItemClickListener(OnBannerItemClickListener listener) {
        mClickListener = listener;
    }

    public void invalidate(List<T> items) {
        // Stores the given list reference as is, then has the pager rebuild its pages.
        mItems = items;
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        return mItems;
    }

    public T getItem(int position) {
        // A null list yields null. Otherwise the position wraps, so any virtual position maps to a
        // real item.
        return mItems != null ? mItems.get(position%getItemCount()) : null;
    }
    
    @Override
    public int getCount() {
        int count =  getItemCount();
        // Zero items give 0 pages, and one item gives a single page that cannot be scrolled. Two
        // or more give Integer.MAX_VALUE pages for endless paging.
        if(count > 1) {
            count = Integer.MAX_VALUE;
        }
        return count;
    }
    
    public int getItemCount() {
        return Preconditions.isNullOrEmpty(mItems) ? 0 : mItems.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The object from the base is treated as this page's view holder, and its root view gets
        // the click watcher.
        Object obj =  super.instantiateItem(container, position);
        //这里绑定监听，方便处理
        VH vh = (VH) obj;
        // The click listener must be set before pages are instantiated; pages created earlier are
        // not given the watcher.
        if(mClickListener != null) {
            vh.itemView.setOnClickListener(getWatcher());
        }

        return obj;
    }

    private ViewEventWatcher mWatcher;
    /**
     * One lazily created watcher is shared by all pages. It reports the pager's current item
     * rather than the clicked page's own position.
     */
    private View.OnClickListener getWatcher() {
        if(mWatcher == null) {
            mWatcher = new ViewEventWatcher();
        }
        return mWatcher;
    }
    
    private class ViewEventWatcher implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            if(mClickListener != null) {
                mClickListener.onBannerItemClick(mContainer, v, getAdjustPosition());
            }
        }
    }

    /**
     * Static so that it holds no hidden reference to the adapter. It reaches the pager only
     * through the weak reference.
     */
    private static class PageAutoScrollHandler extends Handler {
        final static int MSG_SCROLL = 1;
        final static int DELAY = 4000;
        WeakReference<ViewPager> mVp;

        PageAutoScrollHandler(ViewPager vp) {
            super(Looper.getMainLooper());
            mVp = new WeakReference<ViewPager>(vp);
        }

        void start() {
            // Queues a single message. handleMessage reposts it after each scroll, so the cycle
            // continues until stop removes it.
            sendEmptyMessageDelayed(MSG_SCROLL, DELAY);
        }

        void stop() {
            removeMessages(MSG_SCROLL);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SCROLL:
                    final ViewPager vp = mVp.get();
                    // Once the pager has been collected nothing is reposted, so the auto-scroll
                    // loop ends by itself.
                    if(vp != null) {
                        int toPos = vp.getCurrentItem()+1;
                        // Moves one page right with animation. The huge page count lets this
                        // continue without wrapping.
                        vp.setCurrentItem(toPos, true);
                        sendEmptyMessageDelayed(MSG_SCROLL, DELAY);
                    }
                    break;
            }
        }
    }

    public void start() {
        // Stopping first keeps repeated start calls from queuing a second message, which would
        // double the scroll rate.
        stop();
        // Auto-scroll runs only with two or more items, since getCount is 1 or 0 otherwise.
        if(getCount() > 1) {
            mHandler.start();
        }
    }

    public void stop() {
        mHandler.stop();
    }

    private class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            if(mChangeListener != null) {
                mChangeListener.onBannerSelected(getAdjustPosition(), false);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Position jumps and the full=true report happen only once the pager has stopped
            // moving.
            if(state == ViewPager.SCROLL_STATE_IDLE) {
                int currPos = mContainer.getCurrentItem();

                // Position 0 has nothing to its left, so the pager jumps to itemCount*2, which
                // shows the same item index. With 3 items it jumps to 6, and 6 % 3 = 0.
                if(currPos == 0) {
                    mContainer.setCurrentItem(getItemCount()*2, false);
                }

                if(currPos == Integer.MAX_VALUE) {
                    mContainer.setCurrentItem(Integer.MAX_VALUE/2, false);
                }

                if(mChangeListener != null) {
                    // Reports the mapped position with full set to true, after any jump above.
                    mChangeListener.onBannerSelected(getAdjustPosition(), true);
                }
            }
        }
    }

    /**
     * Receives the banner pager, the clicked page view and the item index of the current page.
     */
    public interface OnBannerItemClickListener {
        void onBannerItemClick(ViewGroup parent, View v, int position);
    }

    public interface OnBannerChangeListener {
        /**
         * @param full 滚动是否已停止
         */
        void onBannerSelected(int position, boolean full);
    }

    private static final int BANNER_FAKE_COUNT = Integer.MAX_VALUE;
}
