/*
 * Implements the expandable RecyclerView Parent interface over a raw list; it reports itself as
 * initially expanded but not initially expandable.
 */
package com.telvivo.mzgs.data.dummy;

import com.telvivo.mzgs.util.Preconditions;
import com.github.evderel.expandablerecyclerview.widget.Parent;

import java.util.List;

public class P implements Parent {
    private List children;

    @Override
    public List getChildren() {
        return children;
    }

    @Override
    public void setChildren(List children) {

    }

    /**
     * True only when the list is neither null nor empty, as judged by Preconditions.isNullOrEmpty.
     */
    public boolean hasChild(){
        return !Preconditions.isNullOrEmpty(children);
    }

    @Override
    public boolean isInitiallyExpandable() {
        return false;
    }

    @Override
    public boolean isInitiallyExpanded() {
        return true;
    }
}
