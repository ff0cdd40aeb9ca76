package com.quavovex.module.trade.follow.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.follow.bean.FollowerOrderBean;

import java.util.List;

/**
 * Shows either the content layout or the empty layout, both given by XML attributes, and switches
 * between them as data arrives.
 */
public class HoldPositionWidget extends FrameLayout implements ViewPager.OnPageChangeListener {


    private View contentLayout;
    private View emptyLayout;
    private HoldPositionIndicator indicator;
    /**
     * Starts true because only the empty layout is added at construction.
     */
    private boolean isEmpty = true;

    public boolean isEmpty() {
        return isEmpty;
    }

    public HoldPositionWidget(Context context) {
        this(context, null);
    }

    public HoldPositionWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        AttributeHolder attributeHolder = new AttributeHolder(context, attrs);
        contentLayout = LayoutInflater.from(getContext())
                .inflate(attributeHolder.contentLayout, this, false);
        emptyLayout = LayoutInflater.from(getContext())
                .inflate(attributeHolder.emptyLayout, this, false);
        // The content layout is inflated once and kept, and is only added when data arrives.
        addView(emptyLayout);
    }

    private void initContentLayout(View viewRoot, List<FollowerOrderBean> orderList) {
        ViewPager viewPager = viewRoot.findViewById(R.id.currentPositionViewPager);
        indicator = viewRoot.findViewById(R.id.currentPositionIndicator);
        viewPager.setAdapter(new HoldPositionAdapter(orderList));
        // The widget listens itself so the indicator follows the page selected.
        viewPager.setOnPageChangeListener(this);
        indicator.setIndicatorCount(orderList.size());
        viewPager.requestLayout();
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        indicator.onIndicatorSelect(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public void setAdapterData(@NonNull List<FollowerOrderBean> list) {
        // Clears the current child first so that only one of the two layouts is shown at a time.
        removeAllViews();
        int size = list.size();
        if (size > 0) {
            isEmpty = false;
            addView(contentLayout);
            // Each call sets a new adapter and rebuilds the dots from the list size, so selection
            // resets to the first page.
            initContentLayout(contentLayout, list);
        } else {
            isEmpty = true;
            addView(emptyLayout);
        }
    }

    public class AttributeHolder {
        public int emptyLayout;
        public int contentLayout;

        public AttributeHolder(Context context, AttributeSet attrs) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.HoldPositionWidget);
            // A missing attribute gives 0, and inflating resource 0 fails, so both layouts must be
            // set in XML.
            emptyLayout = ta.getResourceId(R.styleable.HoldPositionWidget_emptyLayout, 0);
            contentLayout = ta.getResourceId(R.styleable.HoldPositionWidget_contentLayout, 0);
            ta.recycle();
        }
    }
}
