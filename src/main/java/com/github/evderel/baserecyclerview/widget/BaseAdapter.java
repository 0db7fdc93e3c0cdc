package com.github.evderel.baserecyclerview.widget;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter whose rows report clicks on chosen views: {@link #clickTargets(int...)}
 * names the view ids, {@link #listenClickEvent(OnItemClickListener)} the listener. Subclasses
 * build holders in {@link #onBuildViewHolder} and fill them in {@link #onPopulateViewHolder}.
 */
public abstract class BaseAdapter<VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {

    private final Context mContext;
    private final LayoutInflater mInflater;
    /**
     * Read when a holder is created, so targets must be set before the rows are laid out.
     */
    int[] mClickTargets;
    /**
     * Read at click time.
     */
    private OnItemClickListener mClickListener;
    private final List<RecyclerView> mAttachedViews = new ArrayList<>();

    public BaseAdapter(Context ctxt) {
        mContext = ctxt;
        mInflater = LayoutInflater.from(ctxt);
    }

    public Context getContext() {
        return mContext;
    }

    public LayoutInflater getLayoutInflater() {
        return mInflater;
    }

    public BaseAdapter clickTargets(@IdRes int... ids) {
        mClickTargets = ids;
        return this;
    }

    public BaseAdapter listenClickEvent(OnItemClickListener clickListener) {
        mClickListener = clickListener;
        return this;
    }

    public OnItemClickListener getClickListener() {
        return mClickListener;
    }

    /**
     * The RecyclerViews this adapter, or an adapter wrapping it, is set on.
     */
    public RecyclerView[] getAttachRecyclerViews() {
        return mAttachedViews.toArray(new RecyclerView[mAttachedViews.size()]);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mAttachedViews.add(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        mAttachedViews.remove(recyclerView);
    }

    public abstract VH onBuildViewHolder(ViewGroup parent, int viewType);

    public abstract void onPopulateViewHolder(VH holder, int position);

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        VH holder = onBuildViewHolder(parent, viewType);
        holder.mAdapter = this;
        // RecyclerView passes itself as the parent.
        if (parent instanceof RecyclerView) {
            registerEvents(holder, (RecyclerView) parent);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        onPopulateViewHolder(holder, position);
    }

    /**
     * Sets listeners on the views the holder registers; ids not found in the row are skipped.
     */
    static void registerEvents(final BaseViewHolder holder, final RecyclerView parent) {
        int[] ids = holder.onRegisterClickEvent(parent);
        if (ids != null) {
            for (int id : ids) {
                View v = holder.itemView.findViewById(id);
                if (v != null) {
                    v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            holder.onItemClick(parent, view);
                        }
                    });
                }
            }
        }
        int[] longIds = holder.onRegisterLongClickEvent(parent);
        if (longIds != null) {
            for (int id : longIds) {
                View v = holder.itemView.findViewById(id);
                if (v != null) {
                    v.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            return holder.onItemLongClick(parent, view);
                        }
                    });
                }
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(RecyclerView parent, View view);
    }
}
