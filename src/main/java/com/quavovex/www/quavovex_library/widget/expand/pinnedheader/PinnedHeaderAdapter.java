package com.quavovex.www.quavovex_library.widget.expand.pinnedheader;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class PinnedHeaderAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    /**
     * 判断该列表项是否为固定头
     */
    public abstract boolean isPinnedPosition(int position);

    /**
     * By default a pinned header binds exactly like a normal row; override to draw it differently.
     */
    public void onBindPinnedViewHolder(VH holder, int position) {
        onBindViewHolder(holder, position);
    }

    /**
     * Reuses the normal holder creation for the pinned copy, so the header matches its row unless
     * overridden.
     */
    public RecyclerView.ViewHolder onCreatePinnedViewHolder(ViewGroup parent, int viewType) {
        return onCreateViewHolder(parent, viewType);
    }
}
