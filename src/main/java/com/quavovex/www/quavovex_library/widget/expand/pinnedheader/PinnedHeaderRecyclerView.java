package com.quavovex.www.quavovex_library.widget.expand.pinnedheader;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * A pull-to-refresh list whose {@link PinnedHeaderAdapter} marks group headers: the header of the
 * group at the top stays drawn over the list (pushed up by the next one), and a tap on it is
 * reported with that header's adapter position.
 */
public class PinnedHeaderRecyclerView extends XRecyclerView {

    public interface OnPinnedHeaderClickListener {
        void onPinnedHeaderClick(int adapterPosition);
    }

    private OnPinnedHeaderClickListener pinnedHeaderClickListener;
    /** Rows before the caller's items: the refresh header plus the views given to addHeaderView. */
    private int leadingRows = 1;
    private RecyclerView.ViewHolder pinnedHolder;
    private int pinnedPosition = -1;
    private final Rect pinnedRect = new Rect();

    public PinnedHeaderRecyclerView(Context context) {
        super(context);
    }

    public PinnedHeaderRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnPinnedHeaderClickListener(OnPinnedHeaderClickListener listener) {
        this.pinnedHeaderClickListener = listener;
    }

    @Override
    public void addHeaderView(View view) {
        leadingRows++;
        super.addHeaderView(view);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        pinnedPosition = -1;
        if (!(getAdapter() instanceof PinnedHeaderAdapter) || getChildCount() == 0) {
            return;
        }
        PinnedHeaderAdapter adapter = (PinnedHeaderAdapter) getAdapter();
        int first = getChildAdapterPosition(getChildAt(0)) - leadingRows;
        if (first < 0 || first >= adapter.getItemCount()) {
            return;
        }
        int header = first;
        while (header >= 0 && !adapter.isPinnedPosition(header)) {
            header--;
        }
        if (header < 0) {
            return;
        }
        int type = adapter.getItemViewType(header);
        if (pinnedHolder == null || pinnedHolder.getItemViewType() != type) {
            pinnedHolder = adapter.onCreatePinnedViewHolder(this, type);
        }
        adapter.onBindPinnedViewHolder(pinnedHolder, header);
        View view = pinnedHolder.itemView;
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, width, view.getMeasuredHeight());
        int height = view.getMeasuredHeight();
        int offset = 0;
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int position = getChildAdapterPosition(child) - leadingRows;
            if (position > header && position < adapter.getItemCount() && adapter.isPinnedPosition(position)) {
                if (child.getTop() < height) {
                    offset = child.getTop() - height;
                }
                break;
            }
        }
        canvas.save();
        canvas.translate(getPaddingLeft(), offset);
        view.draw(canvas);
        canvas.restore();
        pinnedPosition = header;
        pinnedRect.set(getPaddingLeft(), offset, getPaddingLeft() + width, offset + height);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN && pinnedPosition >= 0 && pinnedHeaderClickListener != null
                && pinnedRect.contains((int) ev.getX(), (int) ev.getY())) {
            pinnedHeaderClickListener.onPinnedHeaderClick(pinnedPosition);
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }
}
