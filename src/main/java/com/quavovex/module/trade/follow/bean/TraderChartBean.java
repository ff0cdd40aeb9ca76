package com.quavovex.module.trade.follow.bean;

import com.quavovex.www.quavovex_library.model.BaseModelBean;

import java.util.List;

/**
 * Holds two chart series under result, then result.
 */
public class TraderChartBean extends BaseModelBean {

    public List<ResultBeanX> result;

    public static class ResultBeanX {

        public ResultBean result;

        public static class ResultBean {
            public List<LineChartBean> profit_lines;
            /**
             * Profit and asset points use the same LineChartBean shape.
             */
            public List<LineChartBean> asset_lines;
        }
    }
}
