package com.quavovex.module.trade.activity.rate.chart;

import com.quavovex.module.trade.activity.rate.bean.FundRateBean;
import com.quavovex.www.quavovex_library.model.BaseModelBean;

import java.util.List;

public class PremiumKLineBean extends BaseModelBean {

    public List<ResultBean> result;

    /**
     * The response nests the points one level deep; the presenter reads only the first entry.
     */
    public static class ResultBean {
        public List<FundRateBean> result;
    }
}
