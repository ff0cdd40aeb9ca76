package com.quavovex.module.fund.sydavan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.quavovex.www.quavovex_library.callback.RightMenuScrollListener;
import com.frank.www.base_library.utils.LogUtils;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Forwards vertical scroll deltas from the scrolling child to a RightMenuScrollListener.
 */
public class SydaVanBehavior extends AppBarLayout.Behavior {
    private static final String TAG = "SydaVanBehavior";
    private RightMenuScrollListener mRightMenuScrollListener;
    private RecyclerView.OnScrollListener mRecyclerListener;

    private NestedScrollView.OnScrollChangeListener mNestedScrollListener = new NestedScrollView.OnScrollChangeListener() {
        @Override
        public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            // Sends the vertical delta to onScrolledX; positive means scrolling down.
            mRightMenuScrollListener.onScrolledX(scrollY - oldScrollY);
            LogUtils.d(TAG, (scrollY - oldScrollY)+"");
        }
    };

    public SydaVanBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RightMenuScrollListener getmRightMenuScrollListener() {
        return mRightMenuScrollListener;
    }

    /**
     * Must be set before any scroll starts, as both listeners call it without a null check.
     */
    public void setmRightMenuScrollListener(RightMenuScrollListener listener) {
        mRightMenuScrollListener = listener;
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout parent, @NonNull AppBarLayout child, @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        // Attaches a RecyclerView listener once, and only to the first RecyclerView target; later
        // RecyclerViews are not hooked up.
        if (target instanceof RecyclerView && mRecyclerListener == null) {
            mRecyclerListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    mRightMenuScrollListener.onScrolledX(dy);
                }

            };
            ((RecyclerView)target).addOnScrollListener(mRecyclerListener);
        } else if (target instanceof NestedScrollView){
            ((NestedScrollView)target).setOnScrollChangeListener(mNestedScrollListener);
        }
        return super.onStartNestedScroll(parent, child, directTargetChild, target, axes, type);
    }

    @Override
    public void onStopNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout child, @NonNull View target, int type) {
        super.onStopNestedScroll(coordinatorLayout, child, target, type);
    }

    @Override
    public void onNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout child, @NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
    }
}
