package com.quavovex.module.trade.activity.rate.chart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.activity.rate.bean.FundRateBean;
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils;
import com.quavovex.www.quavovex_library.view.chart.line.LineChartView;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

/**
 * The subscription result is dropped on purpose, so lint's CheckResult warning is suppressed.
 */
@SuppressLint("CheckResult")
public class PremiumLineWidget extends FrameLayout implements TabLayout.BaseOnTabSelectedListener {

    private TabLayout tabLayout;
    private LineChartView lineChartView;
    /**
     * Last requested span in days; initData uses it, and every request overwrites it.
     */
    public int mDays = 7;
    private String slashPair;

    public PremiumLineWidget(@NonNull Context context) {
        this(context, null);
    }

    public PremiumLineWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.btr_widget_premium_kline, this);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        lineChartView = (LineChartView) findViewById(R.id.lineChartView);
        // Adding the listener after both views are found keeps a tab event from reaching a null
        // chart view.
        tabLayout.addOnTabSelectedListener(this);
    }

    /**
     * Must run before any tab is selected, because slashPair stays null until then.
     */
    public void initData(String slashPair) {
        this.slashPair = slashPair;
        requestLineData(slashPair, mDays);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Tab 0 requests 7 days and tab 1 requests 30; any other position does nothing.
        switch (tab.getPosition()) {
            case 0:
                requestLineData(slashPair, 7);
                break;
            case 1:
                requestLineData(slashPair, 30);
                break;
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Each call builds a new adapter and replaces the chart's data. Responses are not cancelled,
     * so a slower earlier reply can overwrite a later one.
     */
    public void requestLineData(String slashPair, int days) {
        this.mDays = days;
        PremiumRatePresenter.queryPremiumIndexKline(slashPair, days).subscribe((List<FundRateBean> dataList) -> {
            PremiumKLineAdapter lineAdapter = new PremiumKLineAdapter(dataList);
            lineChartView.setAdapter(lineAdapter);
        }, ErrorUtils::onFailure);
    }
}
