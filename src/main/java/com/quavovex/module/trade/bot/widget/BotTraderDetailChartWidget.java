package com.quavovex.module.trade.bot.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.bot.BotPresenter;
import com.quavovex.module.trade.follow.bean.LineChartBean;
import com.quavovex.module.trade.follow.view.TraderLineChart;
import com.quavovex.www.quavovex_library.model.FollowWorthHistory;
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("CheckResult")
public class BotTraderDetailChartWidget extends FrameLayout{

    private TraderLineChart lineChart;

    public BotTraderDetailChartWidget(Context context) {
        this(context,null);
    }

    public BotTraderDetailChartWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.btr_widget_bot_trader_detail_chart,this);
        lineChart = findViewById(R.id.lineChart);
    }

    /**
     * The list is built in reverse, with each point inserted at the front.
     */
    private void onChartSuccess(List<FollowWorthHistory> lineChartList) {
        ArrayList<LineChartBean> followWorthHistories = new ArrayList<>();
        for (int i = 0; i < lineChartList.size(); i++) {
            LineChartBean lineChartBean = new LineChartBean();
            lineChartBean.amount = Float.valueOf(lineChartList.get(i).getWorth());
            lineChartBean.time = lineChartList.get(i).getCreatedAt();
            followWorthHistories.add(0, lineChartBean);

            // 只有一个点时，坐标轴的最大最小值均相同，因此添加两个点
            if(lineChartList.size() == 1){
                followWorthHistories.add(0,lineChartBean);
            }
        }
        lineChart.setLineData(followWorthHistories,false);
    }

    public void followWorthHistory(String userId){
        BotPresenter.INSTANCE.followWorthHistory(userId)
                .subscribe(this::onChartSuccess,
                        ErrorUtils::onFailure);
    }
}
