package com.quavovex.www.quavovex_library.widget.expand;

import java.util.List;

/**
 * One group of an expandable list: the parent row's data and its children. A collapsed group
 * that can expand ({@link #hasExpand()}) still shows its first {@link #COLLAPSED_CHILDREN}
 * children. The last children may form a second level ({@link #setmChildListSecond}), hidden
 * until {@link #setmExpandSecond()} opens it.
 */
public class ExpandGroupItemEntity<P, C> {

    public static final int COLLAPSED_CHILDREN = 2;

    private P parent;
    private List<C> childList;
    private boolean isExpand;
    private List<C> mChildListSecond;
    private boolean mExpandSecond;

    public P getParent() {
        return parent;
    }

    public void setParent(P parent) {
        this.parent = parent;
    }

    public List<C> getChildList() {
        return childList;
    }

    public void setChildList(List<C> childList) {
        this.childList = childList;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    /** Opens a closed group, closes an open one. */
    public void setExpand() {
        isExpand = !isExpand;
    }

    public boolean hasChild() {
        return childList != null && !childList.isEmpty();
    }

    /** Whether collapsing hides any child. */
    public boolean hasExpand() {
        return childList != null && childList.size() > COLLAPSED_CHILDREN;
    }

    public List<C> getmChildListSecond() {
        return mChildListSecond;
    }

    public void setmChildListSecond(List<C> childListSecond) {
        mChildListSecond = childListSecond;
    }

    public int getmChildListSecondCount() {
        return mChildListSecond == null ? 0 : mChildListSecond.size();
    }

    public boolean hasChildSecond() {
        return getmChildListSecondCount() > 0;
    }

    public boolean ismExpandSecond() {
        return mExpandSecond;
    }

    /** Opens a closed second level, closes an open one. */
    public void setmExpandSecond() {
        mExpandSecond = !mExpandSecond;
    }
}
