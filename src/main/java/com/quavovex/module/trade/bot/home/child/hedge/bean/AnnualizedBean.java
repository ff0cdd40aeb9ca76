package com.quavovex.module.trade.bot.home.child.hedge.bean;

import com.quavovex.www.quavovex_library.model.BaseErrorBeanV3;

/**
 * Reply of margin/annualizedBySeven; annualized is kept as a string.
 */
public class AnnualizedBean extends BaseErrorBeanV3 {

    public ResultBean result;

    public static class ResultBean {

        public String coinPair;
        public String annualized;
    }
}
