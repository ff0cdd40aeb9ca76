package com.quavovex.module.trade.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quavovex.module.trade.R;
import com.frank.www.base_library.application.BaseApplication;
import com.frank.www.base_library.utils.ui.ScreenUtils;
import com.google.android.material.tabs.TabLayout;

public class TradeChartsTabBarWidget extends FrameLayout {
    /**
     * Computed once at class load from the application context, so these pixel sizes do not follow
     * later density or configuration changes.
     */
    public static final int gTabBarHeight = ScreenUtils.dp2px(BaseApplication.getContext(), 48f);
    public static final int gMessageBarHeight = ScreenUtils.dp2px(BaseApplication.getContext(), 36f);
    /**
     * Combined height of the tab bar and the message bar, 48dp + 36dp = 84dp before conversion.
     */
    public static final int gTabBarMaxHeight = gTabBarHeight + gMessageBarHeight;
    private final TabLayout mTabLayout;

    public TradeChartsTabBarWidget(@NonNull Context context) {
        this(context, null);
    }

    public TradeChartsTabBarWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TradeChartsTabBarWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public TradeChartsTabBarWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        View.inflate(context, R.layout.widget_trade_charts_tab, this);
        mTabLayout = findViewById(R.id.tab_trade_or_kline);
    }

    public void addOnTabSelectedListener(@NonNull TabLayout.BaseOnTabSelectedListener listener) {
        mTabLayout.addOnTabSelectedListener(listener);
    }

    /**
     * Tab index 1 is taken to be the charts tab and index 0 the other tab; the layout must keep
     * that order.
     */
    public boolean isSelectedChartsTab() {
        return mTabLayout.getSelectedTabPosition() == 1;
    }

    public void selectChartsTab(boolean isChart) {
        // Throws if the inflated layout has fewer tabs than the requested index, since getTabAt
        // returns null then.
        mTabLayout.getTabAt(isChart ? 1 : 0).select();
    }
}
