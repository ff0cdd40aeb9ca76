package com.quavovex.www.quavovex_library.widget.expand.pinnedheader;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * A pull-to-refresh list whose pinned group header (drawn by an {@link IPinnedHeaderDecoration})
 * takes taps: a tap on it reports the header's adapter position.
 */
public class PinnedHeaderRecyclerView extends XRecyclerView {

    public interface OnPinnedHeaderClickListener {
        void onPinnedHeaderClick(int adapterPosition);
    }

    private OnPinnedHeaderClickListener mListener;
    private boolean mPressedHeader;

    public PinnedHeaderRecyclerView(Context context) {
        super(context);
    }

    public PinnedHeaderRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPinnedHeaderClickListener(OnPinnedHeaderClickListener listener) {
        mListener = listener;
    }

    private IPinnedHeaderDecoration pinnedDecoration() {
        for (int i = 0; i < getItemDecorationCount(); i++) {
            if (getItemDecorationAt(i) instanceof IPinnedHeaderDecoration) {
                return (IPinnedHeaderDecoration) getItemDecorationAt(i);
            }
        }
        return null;
    }

    private boolean inPinnedHeader(MotionEvent e) {
        IPinnedHeaderDecoration decoration = pinnedDecoration();
        if (decoration == null || decoration.getPinnedHeaderPosition() < 0) return false;
        Rect rect = decoration.getPinnedHeaderRect();
        return rect != null && rect.contains((int) e.getX(), (int) e.getY());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (mListener != null && e.getActionMasked() == MotionEvent.ACTION_DOWN && inPinnedHeader(e)) {
            mPressedHeader = true;
            return true;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (mPressedHeader) {
            int action = e.getActionMasked();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mPressedHeader = false;
                IPinnedHeaderDecoration decoration = pinnedDecoration();
                if (action == MotionEvent.ACTION_UP && decoration != null && inPinnedHeader(e)) {
                    mListener.onPinnedHeaderClick(decoration.getPinnedHeaderPosition());
                }
            }
            return true;
        }
        return super.onTouchEvent(e);
    }
}
