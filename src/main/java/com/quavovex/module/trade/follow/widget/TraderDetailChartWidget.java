package com.quavovex.module.trade.follow.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.follow.FollowTradePresenter;
import com.quavovex.module.trade.follow.bean.TraderChartBean;
import com.quavovex.module.trade.follow.view.TraderLineChart;
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils;

/**
 * 带头大哥图表
 */
@SuppressLint("CheckResult")
public class TraderDetailChartWidget extends FrameLayout {

    private TraderLineChart lineChart;

    public TraderDetailChartWidget(Context context) {
        this(context,null);
    }

    public TraderDetailChartWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.btr_widget_trader_detail_chart,this);
        lineChart = findViewById(R.id.lineChart);
    }

    public void requestChartData(String masterId) {
        // The subscription is not kept, so it cannot be cancelled and may still call back after
        // the view goes away; errors go to the shared handler.
        FollowTradePresenter.queryMasterLines(masterId)
                .subscribe(this::onChartSuccess,ErrorUtils::onFailure);
    }

    private void onChartSuccess(TraderChartBean.ResultBeanX.ResultBean bean) {
        // Only the profit lines are drawn.
        lineChart.setLineData(bean.profit_lines, true);
    }
}
