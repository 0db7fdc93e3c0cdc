/*
 * Adds list-editing helpers to an expandable RecyclerView adapter whose parents each hold a list
 * of children. The constructor gives the base a new ArrayList when no list is passed, and keeps
 * whatever list getParents returns as mParents. Each insert and remove edits mParents or a
 * parent's child list in place, then calls the matching notify method with the same positions.
 * Child inserts create a missing child list through getOrCreateChildren, while the child removals
 * read the parent's existing list. Range removals delete repeatedly at the start index, letting
 * the following items shift into it.
 */
package com.telvivo.mzgs.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;

import com.github.evderel.baserecyclerview.util.Predications;
import com.github.evderel.expandablerecyclerview.widget.ChildViewHolder;
import com.github.evderel.expandablerecyclerview.widget.ExpandableAdapter;
import com.github.evderel.expandablerecyclerview.widget.Parent;
import com.github.evderel.expandablerecyclerview.widget.ParentViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseExpandableAdapter<PVH extends ParentViewHolder, CVH extends ChildViewHolder,P extends Parent,C>
		extends ExpandableAdapter<PVH, CVH, P, C> {

    private static final String TAG = BaseExpandableAdapter.class.getSimpleName();
    private Context mCtxt;
    private LayoutInflater mInflater;
    private List<P> mParents;


    public BaseExpandableAdapter(Context ctxt) {
        this(ctxt, null);
    }

    public BaseExpandableAdapter(Context ctxt, @Nullable List<P> list ) {
        // The base is always given a non-null list, so the helpers below can use mParents without
        // null checks.
        super(list == null ? new ArrayList() : list);
        mCtxt = ctxt;
        mInflater = LayoutInflater.from(ctxt);
        // Later inserts and removes go through this reference, so it must be the list the parent
        // positions refer to.
        mParents = getParents();
    }

    public Context getCtxt() {
        return mCtxt;
    }

    public LayoutInflater getInflater() {
        return mInflater;
    }

    public boolean isLastChild(int parentPosition, int childPosition) {
        // Returns false when the parent has no children, whether its list is null or empty. With 3
        // children, only childPosition 2 gives true.
        List<?> children = getParent(parentPosition).getChildren();
        return !Predications.isNullOrEmpty(children)
                && childPosition == children.size()-1;
    }

    public void inseartParent(P parent) {
        // Appends after the last parent.
        inseartParent(mParents.size(), parent);
    }

    public void inseartParent(int pos, P parent) {
        mParents.add(pos, parent);
        notifyParentItemInserted(pos);
    }

    public void inseartParents(List<? extends P> parents) {
        inseartParents(mParents.size(), parents);
    }

    public void inseartParents(int pos, List<? extends P> parents) {
        mParents.addAll(pos, parents);
        notifyParentItemRangeInserted(pos, parents.size());
    }

    public void removeParent(P parent){
        // Finds the first parent that equals the given one and removes it at that position.
        removeParent(mParents.indexOf(parent));
    }

    /**
     * 删除父布局
     */
    public void removeParent(int pos) {
        mParents.remove(pos);
        notifyParentItemRemoved(pos);
    }

    public void removeParents(List<? extends P> parents) {
        // Removes a contiguous run that starts where the first given parent sits. Only the size of
        // the argument matters after that, so the others must follow it in order.
        int posStart = mParents.indexOf(parents.get(0));
        removeParents(posStart, parents.size());
    }

    public void removeParents(int posStart, int count) {
        // Each removal at posStart shifts the next item into that index. With [A,B,C,D], posStart
        // 1 and count 2, the loop removes B and then C, leaving [A,D].
        for(int i=posStart; i<posStart+count; i++) {
            mParents.remove(posStart);
        }
        notifyParentItemRangeRemoved(posStart, count);
    }

    public void inseartChild(int parentPos, C child) {
        // Appends at the end of the parent's child list, creating the list first if the parent has
        // none.
        inseartChild(parentPos, getOrCreateChildren(parentPos).size(), child);
    }

    public void inseartChildFirst(int parentPos, C child) {
        getOrCreateChildren(parentPos);
        // Inserts as the first child, so existing children move down by one.
        inseartChild(parentPos, 0, child);
    }

    public void inseartChild(int parentPos, int childPos, C child) {
        List<C> children = getOrCreateChildren(parentPos);
        children.add(childPos, child);
        // The child is added before the notify call, so the adapter sees the new list size when it
        // handles the insert.
        notifyChildItemInserted(parentPos, childPos);
    }

    public void inseartChildren(int parentPos, List<C> children) {
        inseartChildren(parentPos, getOrCreateChildren(parentPos).size(), children);
    }

    public void inseartChildren(int parentPos, int childPos, List<C> children) {
        List<C> orgChildren = getOrCreateChildren(parentPos);
        orgChildren.addAll(childPos, children);
        // The insert is reported as one range starting at childPos with the size of the added
        // list.
        notifyChildItemRangeInserted(parentPos, childPos, children.size());
    }

    public void removeChildren(int parentPos, List<C> children) {
        List<C> orgChildren = getParent(parentPos).getChildren();
        // Locates the first given child by equals and removes children.size() items from there, so
        // the given children must be contiguous and in order in the parent's list.
        removeChildren(parentPos, orgChildren.indexOf(children.get(0)), children.size());
    }

    public void removeChildren(int parentPos, int childPos, int count) {
        List<C> children = getParent(parentPos).getChildren();
        // As with parents, each removal at childPos lets the next child shift into that index.
        for(int i=childPos; i<childPos+count; i++) {
            children.remove(childPos);
        }
        notifyChildItemRangeRemoved(parentPos, childPos, count);
    }

    /**
     * Replaces a parent's children as a removal of all old items followed by an insert of the new
     * ones, each with its own notify call. A null or empty new list leaves the parent with no
     * children shown.
     */
    public void invalidateChildren(int parentPos, List<C> children) {
        List<C> orgChildren = getParent(parentPos).getChildren();
        if(!Predications.isNullOrEmpty(orgChildren)) {
            removeChildren(parentPos, 0, orgChildren.size());
        }
        if(!Predications.isNullOrEmpty(children)) {
            inseartChildren(parentPos, children);
        }
    }

    /**
     * Stores a new empty list on a parent that has none, so later getChildren calls return this
     * same list.
     */
    private List<C> getOrCreateChildren(int parentPos) {
        P parent = getParent(parentPos);
        List<C> children = parent.getChildren();
        if(children == null) {
            children = new ArrayList<>();
            parent.setChildren(children);
        }
        return children;
    }



}
