package com.quavovex.www.quavovex_library.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.quavovex.www.quavovex_library.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Header, data items and an optional footer share one list; when a header is set, data positions
 * are shifted by one.
 */
public abstract class BaseHeaderRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_NORMAL = 1;
    private static final int TYPE_FOOT = 2;

    private View mHearderView;
    private View mFootView;
    private boolean isShowFootView;
    public Context mContext;
    public LayoutInflater inflater;
    public List<T> mDatas = new ArrayList<>();
    public HeaderClickListener mHeaderClickListener;
    public HeaderLongClickListener mHeaderLongClickListener;

    public BaseHeaderRecyclerAdapter(Context context) {
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    public BaseHeaderRecyclerAdapter(Context mContext, List<T> mDatas) {
        this.mContext = mContext;
        this.mDatas = mDatas;
        inflater = LayoutInflater.from(mContext);
    }

    public List<T> getAdapterDatas() {
        return mDatas;
    }

    public View getHearderView() {
        return mHearderView;
    }

    @Override
    public int getItemCount() {
        int count = (mHearderView == null ? 0 : 1) + mDatas.size();
        if (isShowFootView) {
            count++;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // TYPE_HEADER is 0 here, so this check means "position 0 while a header is set".
        if (mHearderView != null && position == TYPE_HEADER) {
            return TYPE_HEADER;
        }
        if (isShowFootView && position == getItemCount() - 1) {
            return TYPE_FOOT;
        }
        return TYPE_NORMAL;
    }

    public boolean isShowFootView() {
        return isShowFootView;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Header and footer fill the whole row in a grid; data items take one span
                    // each.
                    return getItemViewType(position) == TYPE_NORMAL ? 1 : gridManager.getSpanCount();
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }
        if (getItemViewType(position) == TYPE_FOOT) {
            return;
        }
        if (mHearderView != null) {
            onMyBindViewHolder(holder, position - 1);
        } else {
            onMyBindViewHolder(holder, position);
        }
    }

    public abstract void onMyBindViewHolder(RecyclerView.ViewHolder holder, int position);

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (mHearderView != null && viewType == TYPE_HEADER) {
            HeaderViewHolder headerViewHolder = new HeaderViewHolder(mHearderView);
            return headerViewHolder;
        } else if (isShowFootView && viewType == TYPE_FOOT) {
            // A fresh footer view is inflated each time this runs, and mFootView keeps only the
            // latest one.
            mFootView = inflater.inflate(R.layout.base_rv_foot, parent, false);
            FootViewHolder footViewHolder = new FootViewHolder(mFootView);
            return footViewHolder;
        }
        return onMyCreateViewHolder(parent, viewType);
    }

    public abstract RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType);


    @Override
    public void onViewAttachedToWindow(final RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(holder.getLayoutPosition() == 0);
        }
    }


    public class FootViewHolder extends RecyclerView.ViewHolder {
        public FootViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class Holder extends RecyclerView.ViewHolder {

        public Holder(View itemView) {
            super(itemView);
        }
    }

    public void reloadAdapter(List<T> list, boolean first) {
        // Passing first=true replaces the list contents; false appends to them.
        if (mDatas != null && first) {
            mDatas.clear();
        }
        if (mDatas != null && list != null) {
            mDatas.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setHearderView(View hearderView) {
        mHearderView = hearderView;
        notifyDataSetChanged();
    }


    public interface HeaderLongClickListener {
        void onHeaderLongClickListener(View view, int postion);
    }

    public interface HeaderClickListener {
        void onHeaderClickListener(View view, int postion);
    }

    public void setOnItemClickListener(HeaderClickListener onItemClickListener) {
        this.mHeaderClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(HeaderLongClickListener longClickListener) {
        this.mHeaderLongClickListener = longClickListener;
    }

    public void setShowFootView(boolean showFootView) {
        isShowFootView = showFootView;
        notifyDataSetChanged();
    }
}
