package com.frank.www.base_library.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义列表的adapter
 */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context mContext;
    public List<T> totalList = new ArrayList<>();
    public LayoutInflater inflater;
    public ItemClickListener myListener;
    public ItemLongClickListener myLongListener;

    /**
     * 构造函数
     *
     * @param paramContext 上下文对象
     */
    public BaseRecyclerViewAdapter(Context paramContext) {
        this.mContext = paramContext;
        inflater = LayoutInflater.from(paramContext);
    }

    /**
     * 构造函数
     * @param context 上下文
     * @param list 列表数据
     */
    public BaseRecyclerViewAdapter(Context context,List<T> list){
        this.mContext = context;
        // The list is kept by reference, not copied, so outside changes to it show up here after
        // the next notify.
        this.totalList = list;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemCount() {
        return this.totalList.size();
    }

    /**
     * 获得列表数据
     *
     * @return 列表数据
     */
    public List<T> getTotalList() {
        return this.totalList;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        this.onMyBindViewHolder(holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return onMyCreateViewHolder(parent,viewType);
    }

    /**
     * 重新加载数据
     * @param list 列表数据
     * @param clear 是否清除已经存在的数据
     */
    public void reloadAdapter(List<T> list, boolean clear){
        // The two-argument constructor may store null, so the list is created lazily here before
        // clear or add.
        if(totalList==null) totalList = new ArrayList<>();
        if(clear) this.totalList.clear();
        // A null list with clear=true empties the data but returns before notifyDataSetChanged, so
        // the screen keeps the old rows until the next refresh.
        if(list == null) return;
        this.totalList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 添加点击事件监听
     *
     * @param itemClickListener 点击事件监听
     */
    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        myListener=itemClickListener;
    }

    /**
     * 添加长按点击事件监听
     *
     * @param itemClickListener 点击事件监听
     */
    public void setOnItemLongClickListener(ItemLongClickListener itemClickListener) {
        myLongListener=itemClickListener;
    }

    /**
     * 更新列表中的数据
     * @param position 位置
     * @param node 数据实体
     */
    public void updateItemData(int position, T node) {
        // Out-of-range or negative positions are ignored; the list is changed without notifying,
        // so the caller must refresh the row.
        if (totalList == null || totalList.size() <= position || position < 0)
            return;
        this.totalList.set(position, node);
    }


    public interface ItemClickListener{
        void onItemClickListener(View view, int position);
    }

    public interface ItemLongClickListener{
        void onItemLongClickListener(View view, int position);
    }

    public abstract void onMyBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position);
    public abstract RecyclerView.ViewHolder onMyCreateViewHolder(@NonNull ViewGroup parent, int viewType);


}
