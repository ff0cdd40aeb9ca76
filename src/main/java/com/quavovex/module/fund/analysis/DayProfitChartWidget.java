package com.quavovex.module.fund.analysis;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import com.quavovex.module.fund.R;
import com.quavovex.www.quavovex_library.view.chart.bar.BarChartView;
import com.quavovex.www.quavovex_library.widget.view.StatefulLayout;

import java.util.Collections;

/**
 * 每日盈利
 */
@SuppressLint("CheckResult")
public class DayProfitChartWidget extends StatefulLayout {
    private BarChartView barChartView;
    private StatefulLayout barChartLayout;

    public DayProfitChartWidget(Context context) {
        this(context, null);
    }

    public DayProfitChartWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.bmf_widget_day_profit_chart, this);
        barChartView = findViewById(R.id.barChartView);
        barChartLayout = findViewById(R.id.barChartLayout);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        refreshChart(7);
    }

    public void refresh() {
        refreshChart(7);
    }

    /**
     * This widget's own empty state is not changed; only barChartLayout is. The subscription has
     * no error handler.
     */
    public void refreshChart(int period) {
        AssetsAnalysisPresenter.assetDetailList(period)
                .subscribe(assetChartBeans -> {

                    if (assetChartBeans.isEmpty()) {
                        barChartLayout.onEmpty();
                        barChartView.setVisibility(INVISIBLE);
                    } else {
                        // The list is reversed so that bars run from oldest to newest.
                        Collections.reverse(assetChartBeans);
                        barChartView.setVisibility(VISIBLE);
                        barChartView.setAdapter(new DayProfitChartAdapter(assetChartBeans));
                    }
                });
    }
}
