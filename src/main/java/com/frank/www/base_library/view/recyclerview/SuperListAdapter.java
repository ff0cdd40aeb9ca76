package com.frank.www.base_library.view.recyclerview;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.frank.www.base_library.java8.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of {@link SuperRecyclerView}: rows come from the holder function set with
 * createViewHolder; an empty list shows one row of the empty layout instead.
 */
public class SuperListAdapter extends RecyclerView.Adapter<SuperViewHolder> {

    private static final int TYPE_ITEM = 0;

    private List mList = new ArrayList();
    private int mEmptyLayout;
    private Function<ViewGroup, SuperViewHolder> mHolderFunction;

    public void setEmptyLayout(int emptyLayout) {
        mEmptyLayout = emptyLayout;
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> getList() {
        return mList;
    }

    public <T> void setList(List<T> list) {
        mList = list == null ? new ArrayList() : list;
    }

    public void createViewHolder(Function<ViewGroup, SuperViewHolder> function) {
        mHolderFunction = function;
    }

    @Override
    public int getItemViewType(int position) {
        // The empty row's view type is its layout id, which EmptyViewHolder inflates.
        return mList.isEmpty() ? mEmptyLayout : TYPE_ITEM;
    }

    @NonNull
    @Override
    public SuperViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType != TYPE_ITEM) {
            return new EmptyViewHolder(parent, viewType);
        }
        return mHolderFunction.apply(parent);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull SuperViewHolder holder, int position) {
        if (!mList.isEmpty()) {
            holder.updateItem(mList.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return mList.isEmpty() ? 1 : mList.size();
    }
}
