package com.quavovex.module.trade.activity.rate.bean;

import com.quavovex.www.quavovex_library.model.BaseErrorBeanV3;

import java.util.List;

public class UBaseFundRateHistoryBean extends BaseErrorBeanV3 {

    public ResultBean result;

     /**
      * One page of history: count and page come back with the items.
      */
     public static class ResultBean {

        public int count;
        public int page;

        public List<FundRateBean> items;
    }
}
