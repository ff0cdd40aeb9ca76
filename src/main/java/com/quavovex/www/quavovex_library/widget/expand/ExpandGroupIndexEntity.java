package com.quavovex.www.quavovex_library.widget.expand;

/**
 * One row of an expandable list: its group ({@link #groupIndex} in the adapter's data and the
 * group itself) and which child it shows; a child index of -1 is the group's own row.
 */
public class ExpandGroupIndexEntity {

    public int groupIndex;
    public int childIndex = -1;
    public ExpandGroupItemEntity mItem;

    public void setContext(int groupIndex, int childIndex, ExpandGroupItemEntity item) {
        this.groupIndex = groupIndex;
        this.childIndex = childIndex;
        this.mItem = item;
    }

    public int getGroupIndex() {
        return groupIndex;
    }

    public int getChildIndex() {
        return childIndex;
    }

    public ExpandGroupItemEntity getmItem() {
        return mItem;
    }

    public int getChildCount() {
        return mItem == null || mItem.getChildList() == null ? 0 : mItem.getChildList().size();
    }

    public boolean isExpand() {
        return mItem != null && mItem.isExpand();
    }

    public boolean hasExpand() {
        return mItem != null && mItem.hasExpand();
    }

    /** Whether this is the last child shown while collapsing keeps the first children. */
    public boolean isEnd() {
        int shown = isExpand() || !hasExpand() ? getChildCount() : ExpandGroupItemEntity.COLLAPSED_CHILDREN;
        return childIndex >= 0 && childIndex == shown - 1;
    }

    /** Whether this is the last child shown while a closed second level hides the last children. */
    public boolean isEndSecond() {
        if (mItem == null) return false;
        int shown = mItem.ismExpandSecond() ? getChildCount() : getChildCount() - mItem.getmChildListSecondCount();
        return childIndex >= 0 && childIndex == shown - 1;
    }
}
