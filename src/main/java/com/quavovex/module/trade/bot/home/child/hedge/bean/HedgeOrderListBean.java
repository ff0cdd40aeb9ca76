package com.quavovex.module.trade.bot.home.child.hedge.bean;

import com.quavovex.www.quavovex_library.model.BaseErrorBeanV3;

import java.util.List;

/**
 * One page of margin/orderList, returned for all pairs or for a single pair.
 */
public class HedgeOrderListBean extends BaseErrorBeanV3 {

    public ResultBean result;

    public static class ResultBean {

        public boolean next;
        public int size;
        public int page;
        public List<ItemsBean> items;

        public static class ItemsBean {

            public String currencyPrice;
            public String coinSymbol;
            public String FLPrice;
            public String amountUSDT;
            public String amount;
            public String profit;
            public String profitUSDT;
            public String profitPercent;
            public String coinPair;
            public String createdAt;
            public String annualizedBySeven;
            public String orderId;
            public String annualized;
        }
    }
}
