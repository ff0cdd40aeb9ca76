// Stand-in for com.scwang.smartrefresh:SmartRefreshLayout 1.x (not on Maven Central; the served 2.x kernel is
// support-library based): a container around one scrolling content view. Pulling down at the top starts a refresh,
// pulling up at the bottom (or scrolling a RecyclerView to its end) loads more; a spinner shows while either runs.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static final float DRAG_RATE = 0.5f;

    private final int touchSlop;
    private final int triggerDistance;
    private final ProgressBar header;
    private final ProgressBar footer;

    private RefreshState state = RefreshState.None;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = false;
    private boolean loadMoreSetByCaller = false;
    private boolean noMoreData = false;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;

    private float downY;
    private float lastOffset;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
        header = new ProgressBar(context);
        footer = new ProgressBar(context);
        int size = triggerDistance * 2 / 3;
        addIndicator(header, new LayoutParams(size, size, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        addIndicator(footer, new LayoutParams(size, size, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    private void addIndicator(View indicator, LayoutParams lp) {
        indicator.setVisibility(GONE);
        super.addView(indicator, -1, lp);
    }

    /** Content views from XML go under the spinners. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child != header && child != footer && index < 0) {
            index = Math.max(0, getChildCount() - 2);
        }
        super.addView(child, index, params);
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && !recyclerView.canScrollVertically(1) && canLoadMore()) {
                        startLoadMore();
                    }
                }
            });
        }
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    private boolean canRefresh() {
        return enableRefresh && state == RefreshState.None;
    }

    private boolean canLoadMore() {
        return enableLoadMore && !noMoreData && state == RefreshState.None;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = content();
        if (content == null || !isEnabled()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && canRefresh() && !content.canScrollVertically(-1)) {
                    state = RefreshState.PullDownToRefresh;
                    return true;
                }
                if (dy < -touchSlop && canLoadMore() && !content.canScrollVertically(1)) {
                    state = RefreshState.PullUpToLoad;
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (state != RefreshState.PullDownToRefresh && state != RefreshState.PullUpToLoad) {
            return super.onTouchEvent(ev);
        }
        View content = content();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float dy = (ev.getY() - downY) * DRAG_RATE;
                lastOffset = state == RefreshState.PullDownToRefresh ? Math.max(0, dy) : Math.min(0, dy);
                if (content != null) {
                    content.setTranslationY(lastOffset);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean far = Math.abs(lastOffset) >= triggerDistance && ev.getActionMasked() == MotionEvent.ACTION_UP;
                RefreshState pulled = state;
                state = RefreshState.None;
                lastOffset = 0;
                if (far && pulled == RefreshState.PullDownToRefresh) {
                    startRefresh();
                } else if (far) {
                    startLoadMore();
                } else {
                    settle();
                }
                return true;
            default:
                return true;
        }
    }

    private void startRefresh() {
        state = RefreshState.Refreshing;
        header.setVisibility(VISIBLE);
        moveContent(triggerDistance);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        state = RefreshState.Loading;
        footer.setVisibility(VISIBLE);
        moveContent(-triggerDistance);
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
    }

    private void settle() {
        header.setVisibility(GONE);
        footer.setVisibility(GONE);
        moveContent(0);
    }

    private void moveContent(float offset) {
        View content = content();
        if (content != null) {
            content.animate().translationY(offset).setDuration(200).start();
        }
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        loadMoreSetByCaller = true;
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    /** Also turns loading more on, unless the caller has set it with setEnableLoadMore. */
    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        if (!loadMoreSetByCaller) {
            enableLoadMore = listener != null;
        }
        return this;
    }

    /** Ends the refresh; the list starts again from its first page, so "no more data" is cleared. */
    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(0);
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        noMoreData = false;
        later(() -> {
            if (state == RefreshState.Refreshing) {
                state = RefreshState.None;
                settle();
            }
        }, delayed);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(0);
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        later(() -> {
            if (state == RefreshState.Loading) {
                state = RefreshState.None;
                settle();
            }
        }, delayed);
        return this;
    }

    /** Runs at once without a delay, else after it. */
    private void later(Runnable action, int delayed) {
        if (delayed <= 0) {
            action.run();
        } else {
            postDelayed(action, delayed);
        }
    }

    /** Ends loading and stops further load-more until the next refresh. */
    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        noMoreData = true;
        return finishLoadMore(0);
    }

    @Override
    public boolean autoRefresh() {
        if (!canRefresh()) {
            return false;
        }
        startRefresh();
        return true;
    }

    @Override
    public RefreshState getState() {
        return state;
    }
}
