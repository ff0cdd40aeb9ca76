package com.quavovex.module.trade.activity.rate.chart;

import com.quavovex.module.trade.activity.rate.bean.FundRateBean;
import com.quavovex.www.quavovex_library.utils.DateUtils;
import com.quavovex.www.quavovex_library.view.chart.line.LineChartAdapter;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Feeds one line of fund_rate_up values, one point per FundRateBean, to the line chart.
 */
public class PremiumKLineAdapter extends LineChartAdapter {

    private List<FundRateBean> list;

    public PremiumKLineAdapter(List<FundRateBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public long getDate(int index) {
        // createdAt is parsed as UTC; the list must be non-null, since getCount reads its size.
        return DateUtils.parseUtcTime(list.get(index).createdAt).getTime();
    }

    @Override
    public float[] getValues(int index) {
        return new float[]{list.get(index).fund_rate_up};
    }


    @Override
    public String getAxisDate(int index) {
        SimpleDateFormat dateFormat = (SimpleDateFormat) SimpleDateFormat.getInstance();
        dateFormat.applyPattern("MM-dd");
        // Labels about every third of the points. With fewer than three points interval is 0 and
        // the modulo throws ArithmeticException. For example, 21 points give interval 7, so labels
        // go at 0, 7 and 14.
        int interval = list.size() / 3;
        return index % interval == 0 ? dateFormat.format(getDate(index)) : "";
    }

}
