package com.quavovex.www.module_quavovex_account.widget.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Paged banner on a ViewPager2. setPageMargin lets the neighbouring pages show at both sides; with
 * auto play on, the pages advance every AUTO_PLAY_INTERVAL ms and wrap back to the first one.
 */
public class Banner extends RelativeLayout {
    public static final long AUTO_PLAY_INTERVAL = 3000;

    private final ViewPager2 mViewPager;
    private final CompositePageTransformer mTransformer = new CompositePageTransformer();
    private boolean mAutoPlay = true;

    private final Runnable mAutoPlayTask = new Runnable() {
        @Override
        public void run() {
            RecyclerView.Adapter<?> adapter = mViewPager.getAdapter();
            if (!mAutoPlay || adapter == null || adapter.getItemCount() <= 1) {
                return;
            }
            int next = (mViewPager.getCurrentItem() + 1) % adapter.getItemCount();
            mViewPager.setCurrentItem(next, next != 0);
            postDelayed(this, AUTO_PLAY_INTERVAL);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mViewPager = new ViewPager2(context);
        mViewPager.setPageTransformer(mTransformer);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Banner setAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
        removeCallbacks(mAutoPlayTask);
        if (autoPlay && isAttachedToWindow()) {
            postDelayed(mAutoPlayTask, AUTO_PLAY_INTERVAL);
        }
        return this;
    }

    /**
     * @param multiWidth how much of each neighbouring page shows, in px
     * @param pageMargin gap between two pages, in px
     */
    public Banner setPageMargin(int multiWidth, int pageMargin) {
        View child = mViewPager.getChildAt(0);
        if (child instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) child;
            int padding = multiWidth + pageMargin;
            recyclerView.setPadding(padding, 0, padding, 0);
            recyclerView.setClipToPadding(false);
        }
        mTransformer.addTransformer(new MarginPageTransformer(pageMargin));
        return this;
    }

    public Banner addPageTransformer(ViewPager2.PageTransformer transformer) {
        mTransformer.addTransformer(transformer);
        return this;
    }

    public Banner setOuterPageChangeListener(ViewPager2.OnPageChangeCallback callback) {
        mViewPager.registerOnPageChangeCallback(callback);
        return this;
    }

    public Banner setAdapter(RecyclerView.Adapter<?> adapter) {
        mViewPager.setAdapter(adapter);
        return this;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setAutoPlay(mAutoPlay);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mAutoPlayTask);
        super.onDetachedFromWindow();
    }
}
