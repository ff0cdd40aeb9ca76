package com.quavovex.www.quavovex_library.widget.expand;

import android.util.SparseArray;

import androidx.recyclerview.widget.RecyclerView;

import com.quavovex.www.quavovex_library.widget.expand.pinnedheader.PinnedHeaderAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of expandable groups whose group rows stay pinned on top. Each group takes one row of
 * view type {@link #VIEW_TYPE_GROUP}, followed by its children (type {@link #VIEW_TYPE_CHILD})
 * while it is expanded. {@link #mIndexMap} maps each row to its group and child.
 */
public abstract class RecyclerExpandBaseAdapter<G, C, VH extends RecyclerView.ViewHolder> extends PinnedHeaderAdapter<VH> {

    public static final int VIEW_TYPE_GROUP = 0;
    public static final int VIEW_TYPE_CHILD = 1;

    protected List<ExpandGroupItemEntity<G, C>> mDataList = new ArrayList<>();
    protected SparseArray<ExpandGroupIndexEntity> mIndexMap = new SparseArray<>();

    @SuppressWarnings("unchecked")
    public void setData(List dataList) {
        mDataList = dataList == null ? new ArrayList<>() : dataList;
    }

    @Override
    public int getItemCount() {
        mIndexMap.clear();
        int count = 0;
        for (int i = 0; i < mDataList.size(); i++) {
            ExpandGroupItemEntity<G, C> group = mDataList.get(i);
            putIndex(count++, i, -1, group);
            if (group.isExpand() && group.getChildList() != null) {
                for (int j = 0; j < group.getChildList().size(); j++) {
                    putIndex(count++, i, j, group);
                }
            }
        }
        return count;
    }

    private void putIndex(int position, int groupIndex, int childIndex, ExpandGroupItemEntity group) {
        ExpandGroupIndexEntity entity = new ExpandGroupIndexEntity();
        entity.setContext(groupIndex, childIndex, group);
        mIndexMap.put(position, entity);
    }

    @Override
    public int getItemViewType(int position) {
        if (mIndexMap.size() == 0) getItemCount();
        ExpandGroupIndexEntity entity = mIndexMap.get(position);
        return entity == null || entity.getChildIndex() == -1 ? VIEW_TYPE_GROUP : VIEW_TYPE_CHILD;
    }

    @Override
    public boolean isPinnedPosition(int position) {
        return getItemViewType(position) == VIEW_TYPE_GROUP;
    }

    /** Opens or closes the group of the row at this position. */
    public void switchExpand(int position) {
        ExpandGroupItemEntity<G, C> group = mDataList.get(mIndexMap.get(position).getGroupIndex());
        group.setExpand(!group.isExpand());
        notifyDataSetChanged();
    }
}
