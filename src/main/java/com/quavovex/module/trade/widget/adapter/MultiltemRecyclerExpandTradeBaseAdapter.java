package com.quavovex.module.trade.widget.adapter;

import android.content.Context;
import android.util.SparseArray;

import com.quavovex.www.quavovex_library.widget.expand.ExpandGroupIndexEntity;
import com.quavovex.www.quavovex_library.widget.expand.ExpandGroupItemEntity;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * Flattens groups and their children into one row list. mIndexMap maps each row position to its
 * group and child index. Non-group items count toward topIndex.
 */
public class MultiltemRecyclerExpandTradeBaseAdapter<G,C> extends MultiItemTypeAdapter<Object> {

    public int topIndex = 0;

    public SparseArray<ExpandGroupIndexEntity> mIndexMap = new SparseArray<>();
    public SparseArray<ExpandGroupIndexEntity> mIndexMapTemp = new SparseArray<>();
    public static final int VIEW_TYPE_ITEM_TIME = 10000;
    public static final int VIEW_TYPE_ITEM_CONTENT = 10001;
    public static final int VIEW_TYPE_ITEM_ARROW = 10002;
    public MultiltemRecyclerExpandTradeBaseAdapter(Context context, List<Object> datas) {
        super(context, datas);
    }


    public int getPositionIndex(int position) {
        return position;
    }

    public ExpandGroupIndexEntity getGroupEntity(int position) {
        // Reads from mIndexMapTemp but stores into mIndexMap, so a new entity is made on each
        // rebuild unless mIndexMapTemp holds one for this position.
        ExpandGroupIndexEntity groupEntity = mIndexMapTemp.get(position);
        if (groupEntity == null) {
            groupEntity = new ExpandGroupIndexEntity();
            mIndexMap.put(position, groupEntity);
        }
        return groupEntity;
    }

    public ExpandGroupIndexEntity getIndexEntity(int position) {
        return mIndexMap.get(position);
    }



    @Override
    public int getItemCount() {
        //刷新同时，从0开始重新查找对应Item，取出对应ChildItem或GroupItem数据
        int itemCount = 0;
        if (mDatas == null || mDatas.isEmpty()) {
            return 0;
        }
        mIndexMap.clear();
        topIndex = 0;
        for (int i = 0; i < mDatas.size(); i++) {
            itemCount++;

            if (mDatas.get(i) instanceof ExpandGroupItemEntity) {
                ExpandGroupItemEntity groupEntity = (ExpandGroupItemEntity) mDatas.get(i);
                int itemPosition = itemCount - 1;
                ExpandGroupIndexEntity gIndexEntity = getGroupEntity(itemPosition);
                // A child index of -1 marks the group header row itself.
                gIndexEntity.setContext(i, -1, groupEntity);
                mIndexMap.put(itemPosition, gIndexEntity);
                int endItemCount = 0;
                if (groupEntity.isExpand()) {
                    endItemCount = itemCount + groupEntity.getChildList().size();
                } else {
                    // A collapsed group that can expand shows only 2 rows after its header.
                    // Otherwise every child is shown. For example, a collapsed group with 5
                    // children and hasExpand true takes 3 rows: the header plus 2.
                    if (groupEntity.hasExpand()) {
                        endItemCount = itemCount + 2;
                    } else {
                        endItemCount = itemCount + groupEntity.getChildList().size();
                    }
                }

                for (int j = itemCount; j < endItemCount; j++) {
                    ExpandGroupIndexEntity entity = getGroupEntity(j);//j因位置加1，此位置取值为当前元素的位置值
                    entity.setContext(i, j - itemCount, groupEntity);
                    mIndexMap.put(j, entity);
                }

                // Children and extra rows push later list items to higher positions, so row
                // positions differ from mDatas indexes.
                itemCount = endItemCount;
            } else {
                topIndex++;
            }
        }
        return itemCount;
    }


    @Override
    public int getItemViewType(int position) {
        ExpandGroupIndexEntity indexEntity = getIndexEntity(position);
        if (indexEntity == null) {
            // Positions with no map entry are non-group items and fall back to the base lookup.
            return super.getItemViewType(position);
        }
        return mItemViewDelegateManager.getItemViewType(indexEntity, position);
    }


    public void switchExpand(int position) {
        ExpandGroupIndexEntity indexEntity = mIndexMap.get(position);
        // Throws if the position has no map entry. Call it only for rows that belong to a group.
        ExpandGroupItemEntity groupItemEntity = indexEntity.getmItem();
        groupItemEntity.setExpand(!groupItemEntity.isExpand());
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ExpandGroupIndexEntity indexEntity = getIndexEntity(position);
        if (indexEntity != null) {
            convert(holder, indexEntity);
        } else {
            // Assumes unmapped rows come before any group, where the row position equals the
            // mDatas index.
            convert(holder, mDatas.get(position));
        }

    }

}
