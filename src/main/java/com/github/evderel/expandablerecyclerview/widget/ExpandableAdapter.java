package com.github.evderel.expandablerecyclerview.widget;

import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a list of parents, each followed by its children when it is expanded
 * ({@link Parent#isInitiallyExpanded()}). Positions passed to the notify methods are parent
 * positions and child positions within their parent; after changing the parents or a parent's
 * children, call the matching notify method.
 */
public abstract class ExpandableAdapter<PVH extends ParentViewHolder, CVH extends ChildViewHolder, P extends Parent, C>
        extends RecyclerView.Adapter<BaseViewHolder> {

    private final List<P> mParents;
    /**
     * Rows shown for each parent: the parent itself and its shown children. Kept in step by the
     * notify methods, so removed parents and children can still be located.
     */
    private final List<Integer> mRowCounts = new ArrayList<>();
    /**
     * View types returned for parent rows, to tell them from child types.
     */
    private final SparseBooleanArray mParentTypes = new SparseBooleanArray();

    public ExpandableAdapter(List<P> parents) {
        mParents = parents;
        countRows();
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                countRows();
            }
        });
    }

    public List<P> getParents() {
        return mParents;
    }

    @SuppressWarnings("unchecked")
    public <T extends P> T getParent(int parentPosition) {
        return (T) mParents.get(parentPosition);
    }

    @SuppressWarnings("unchecked")
    public C getChild(int parentPosition, int childPosition) {
        return (C) mParents.get(parentPosition).getChildren().get(childPosition);
    }

    /**
     * The parent position of the row at the adapter position, -1 for no row.
     */
    public int getParentPosition(int adapterPosition) {
        int[] loc = locate(adapterPosition);
        return loc == null ? -1 : loc[0];
    }

    /**
     * The child position of the row at the adapter position within its parent; -1 for a parent
     * row or no row.
     */
    public int getChildPosition(int adapterPosition) {
        int[] loc = locate(adapterPosition);
        return loc == null ? -1 : loc[1];
    }

    public abstract PVH onCreateParentViewHolder(ViewGroup parent, int parentType);

    public abstract CVH onCreateChildViewHolder(ViewGroup child, int childType);

    public abstract void onBindParentViewHolder(PVH pvh, int parentPosition);

    public abstract void onBindChildViewHolder(CVH cvh, int parentPosition, int childPosition);

    public abstract int getParentType(int parentPosition);

    public abstract int getChildType(int parentPosition, int childPosition);

    public void notifyParentItemInserted(int parentPosition) {
        notifyParentItemRangeInserted(parentPosition, 1);
    }

    public void notifyParentItemRangeInserted(int parentPositionStart, int itemCount) {
        int start = rowStart(parentPositionStart);
        int rows = 0;
        for (int i = parentPositionStart; i < parentPositionStart + itemCount; i++) {
            int count = rowCount(mParents.get(i));
            mRowCounts.add(i, count);
            rows += count;
        }
        notifyItemRangeInserted(start, rows);
    }

    public void notifyParentItemRemoved(int parentPosition) {
        notifyParentItemRangeRemoved(parentPosition, 1);
    }

    public void notifyParentItemRangeRemoved(int parentPositionStart, int itemCount) {
        int start = rowStart(parentPositionStart);
        int rows = 0;
        for (int i = 0; i < itemCount; i++) {
            rows += mRowCounts.remove(parentPositionStart);
        }
        notifyItemRangeRemoved(start, rows);
    }

    public void notifyChildItemInserted(int parentPosition, int childPosition) {
        notifyChildItemRangeInserted(parentPosition, childPosition, 1);
    }

    public void notifyChildItemRangeInserted(int parentPosition, int childPositionStart, int itemCount) {
        // Children of a collapsed parent are not shown.
        if (mParents.get(parentPosition).isInitiallyExpanded()) {
            mRowCounts.set(parentPosition, mRowCounts.get(parentPosition) + itemCount);
            notifyItemRangeInserted(rowStart(parentPosition) + 1 + childPositionStart, itemCount);
        }
    }

    public void notifyChildItemRangeRemoved(int parentPosition, int childPositionStart, int itemCount) {
        if (mParents.get(parentPosition).isInitiallyExpanded()) {
            mRowCounts.set(parentPosition, mRowCounts.get(parentPosition) - itemCount);
            notifyItemRangeRemoved(rowStart(parentPosition) + 1 + childPositionStart, itemCount);
        }
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int rows : mRowCounts) {
            count += rows;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int[] loc = locate(position);
        if (loc[1] < 0) {
            int type = getParentType(loc[0]);
            mParentTypes.put(type, true);
            return type;
        }
        return getChildType(loc[0], loc[1]);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final BaseViewHolder holder = mParentTypes.get(viewType)
                ? onCreateParentViewHolder(parent, viewType)
                : onCreateChildViewHolder(parent, viewType);
        // RecyclerView passes itself as the parent.
        if (parent instanceof RecyclerView) {
            final RecyclerView rv = (RecyclerView) parent;
            int[] ids = holder.onRegisterClickEvent(rv);
            if (ids != null) {
                for (int id : ids) {
                    View v = holder.itemView.findViewById(id);
                    if (v != null) {
                        v.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                holder.onItemClick(rv, view);
                            }
                        });
                    }
                }
            }
        }
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        int[] loc = locate(position);
        if (loc[1] < 0) {
            PVH pvh = (PVH) holder;
            pvh.mParent = mParents.get(loc[0]);
            onBindParentViewHolder(pvh, loc[0]);
        } else {
            CVH cvh = (CVH) holder;
            cvh.mChild = getChild(loc[0], loc[1]);
            onBindChildViewHolder(cvh, loc[0], loc[1]);
        }
    }

    private void countRows() {
        mRowCounts.clear();
        for (P parent : mParents) {
            mRowCounts.add(rowCount(parent));
        }
    }

    private static int rowCount(Parent parent) {
        List<?> children = parent.getChildren();
        return 1 + (parent.isInitiallyExpanded() && children != null ? children.size() : 0);
    }

    /**
     * The adapter position of the parent's row.
     */
    private int rowStart(int parentPosition) {
        int start = 0;
        for (int i = 0; i < parentPosition; i++) {
            start += mRowCounts.get(i);
        }
        return start;
    }

    /**
     * {parent position, child position or -1 for the parent row}, or null for no row.
     */
    private int[] locate(int adapterPosition) {
        if (adapterPosition < 0) {
            return null;
        }
        int start = 0;
        for (int i = 0; i < mRowCounts.size(); i++) {
            int rows = mRowCounts.get(i);
            if (adapterPosition < start + rows) {
                return new int[]{i, adapterPosition - start - 1};
            }
            start += rows;
        }
        return null;
    }
}
