package com.frank.www.base_library.view.recyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.frank.www.base_library.R;
import com.frank.www.base_library.java8.Function;

import java.util.List;

public class SuperRecyclerView extends RecyclerView {
    private int emptyLayout;
    private SuperListAdapter adapter;

    public SuperRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public SuperRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SuperRecyclerView);
        // Falls back to item_empty when the XML does not set emptyLayout; the id is handed to the
        // adapter as the empty-state layout.
        emptyLayout = typedArray.getResourceId(R.styleable.SuperRecyclerView_emptyLayout, R.layout.item_empty);
        typedArray.recycle();
        // Keeps a layout manager already set during super construction; otherwise rows would not
        // be laid out at all.
        if (getLayoutManager() == null) {
            setLayoutManager(new LinearLayoutManager(context));
        }
        adapter = new SuperListAdapter();
        adapter.setEmptyLayout(emptyLayout);
        setAdapter(adapter);
    }

    public <T> List<T> getList() {
        return adapter.getList();
    }

    public <T> void initData(List<T> list) {
        adapter.setList(list);
        // The notify is posted, so the new list is shown on the next frame, not synchronously;
        // getList() already returns it before then.
        post(() -> adapter.notifyDataSetChanged());
    }

    /**
     * The function builds a row holder from the parent; it must be set before the list is shown so
     * rows can be created.
     */
    public void initView(Function<ViewGroup, SuperViewHolder> function) {
        adapter.createViewHolder(function);
    }

    public boolean isEmpty() {
        return adapter.getList().isEmpty();
    }

    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
    }
}
