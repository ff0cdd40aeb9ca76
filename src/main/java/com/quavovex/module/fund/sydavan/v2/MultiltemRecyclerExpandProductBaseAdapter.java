package com.quavovex.module.fund.sydavan.v2;

import android.content.Context;
import android.util.SparseArray;

import com.quavovex.www.quavovex_library.widget.expand.ExpandGroupIndexEntity;
import com.quavovex.www.quavovex_library.widget.expand.ExpandGroupItemEntity;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 类似于二级列表展开，第一层是第二层的集合
 */
public class MultiltemRecyclerExpandProductBaseAdapter<G, C> extends MultiItemTypeAdapter<Object> {
    /***
     * 顶部时间
     */
    public static final int VIEW_TYPE_ITEM_TIME = 10000;

    /***
     * 显示产品内容 三行文字
     */
    public static final int VIEW_TYPE_ITEM_CONTENT = 10001;

    /***
     * 底部item显示一行收益
     */
    public static final int VIEW_TYPE_ITEM_ARROW = 10002;

    /**
     * Count of non-group rows (such as titles) seen in the last getItemCount pass; it is reset
     * each pass.
     */
    public int topIndex=0;

    // 列表位置到分组信息的映射
    public SparseArray<ExpandGroupIndexEntity> mIndexMap = new SparseArray<>();
    // 按位置缓存复用的分组信息对象
    public SparseArray<ExpandGroupIndexEntity> mIndexMapTemp = new SparseArray<>();



    public MultiltemRecyclerExpandProductBaseAdapter(Context context, List<Object> data) {
        super(context, data);
    }


    /***
     * 获取（不存在时创建）该位置的分组信息对象
     */
    public ExpandGroupIndexEntity getGroupEntity(int position) {
        // Entities are reused by flat position, so an entity at a position is overwritten in place
        // rather than reallocated on every count.
        ExpandGroupIndexEntity entity = mIndexMapTemp.get(position);
        if (entity == null) {
            entity = new ExpandGroupIndexEntity();
            mIndexMapTemp.put(position, entity);
        }
        return entity;
    }


    /**
     * 根据上标寻找父item的属性，展开收缩的位置通过上标找到子item的父item位置
     */
    public ExpandGroupIndexEntity getIndexEntity(int index) {
        return mIndexMap.get(index);
    }


    /***
     * 获取当前列表的数量
     */
    @Override
    public int getItemCount() {
        if (mDatas != null && !mDatas.isEmpty()) {
            // The position map is rebuilt on every getItemCount call, which is why every layout
            // pass sees the current expand state.
            mIndexMap.clear();
            int totalCount = 0;
            topIndex=0;

            // 包括展开的子列表在内的总 Item 个数
            for (int i=0;i<mDatas.size();i++){
                totalCount++;
                // Rows that are not groups take one position and get no map entry;
                // onBindViewHolder then binds them by raw index.
                if(!(mDatas.get(i) instanceof ExpandGroupItemEntity)){
                    topIndex++;
                    continue;
                }

                ExpandGroupItemEntity item = (ExpandGroupItemEntity)mDatas.get(i);

                // 父列表中的下标填入到list中
                ExpandGroupIndexEntity entityIndex = getGroupEntity(totalCount-1);
                // A child index of -1 marks the group header row itself.
                entityIndex.setContext(i, -1,  item);
                mIndexMap.put(totalCount-1, entityIndex);

                int nums=0;
                //这包括隐藏和未隐藏的
                if(item.isExpand()&&item.getChildList()!=null){
                    // When fully expanded, all children are shown. Otherwise the size of the
                    // second child list is hidden. For example, 5 children with 2 in the second
                    // list shows 3 rows.
                    if(item.ismExpandSecond()){
                        nums=totalCount+item.getChildList().size();
                    }else{
                        int notExpandSize=item.getmChildListSecond()!=null?item.getmChildListSecond().size():0;
                        // If the second list is larger than the child list, nums falls below
                        // totalCount; no child rows are added, and the next item overlaps.
                        nums=totalCount+(item.getChildList().size()-notExpandSize);
                    }
                }else{
                    nums=totalCount;
                }

                //子列表展开 nums为下一个父item的下标
                for (int j=totalCount;j<nums;j++){
                    ExpandGroupIndexEntity entityIndexSecond = getGroupEntity(j);
                    // The child index is counted from 0 within its group; i is the group's index
                    // in mDatas.
                    entityIndexSecond.setContext( i, j-totalCount,  item);
                    mIndexMap.put(j, entityIndexSecond);
                }
                totalCount=nums;
            }

            return totalCount;
        }

        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        ExpandGroupIndexEntity entity = getIndexEntity(position);
        if (entity == null) {
            return super.getItemViewType(position);
        }

        return mItemViewDelegateManager.getItemViewType(entity, position);
    }


    public void switchExpand(int position) {
        // Only positions that are in the map can be toggled; other positions give a null entity
        // here.
        ExpandGroupIndexEntity indexEntity = mIndexMap.get(position);
        ExpandGroupItemEntity groupEntity = indexEntity.getmItem();
        groupEntity.setExpand(!groupEntity.isExpand());
        notifyDataSetChanged();
    }



    /**
     * 根据position从holder获取数据
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ExpandGroupIndexEntity indexEntity = getIndexEntity(position);
        if (indexEntity != null) {
            convert(holder, indexEntity);
        } else {
            // Raw data index equals list position only while no group above this row is expanded.
            convert(holder, mDatas.get(position));
        }

    }

    public int getPositionIndex(int position) {
        return position;
    }
}
