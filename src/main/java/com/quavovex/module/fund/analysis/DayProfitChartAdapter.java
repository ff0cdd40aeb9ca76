package com.quavovex.module.fund.analysis;

import com.quavovex.module.fund.analysis.bean.AssetDetailListBean;
import com.quavovex.www.quavovex_library.view.chart.bar.BarChartAdapter;

import java.util.Collections;
import java.util.List;

/**
 * 每日盈利柱状图
 */
public class DayProfitChartAdapter extends BarChartAdapter {

    private List<AssetDetailListBean.ResultBean.AssetDetail> list;

    public DayProfitChartAdapter(List<AssetDetailListBean.ResultBean.AssetDetail> resultBeans) {
        super();
        // A null input becomes an empty list, so getCount returns 0 instead of throwing.
        list = resultBeans == null ? Collections.emptyList() : resultBeans;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public long getDate(int position) {
        return list.get(position).getSnapshotAt();
    }

    @Override
    public float getValue(int position) {
        return list.get(position).getLastProfit();
    }

    /**
     * The position and range arguments are ignored, and the whole list is used. This gives every
     * bar one shared scale across all days.
     */
    @Override
    public float[] getBarMaxHigh(int position, int range) {
        return super.getBarMaxHigh(0, list.size());
    }

    @Override
    public float[] getBarMinLow(int position, int range) {
        return super.getBarMinLow(0, list.size());
    }
}
