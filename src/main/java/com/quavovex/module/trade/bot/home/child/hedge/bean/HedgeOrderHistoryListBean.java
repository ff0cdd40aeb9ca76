package com.quavovex.module.trade.bot.home.child.hedge.bean;

import com.quavovex.www.quavovex_library.model.BaseErrorBeanV3;

import java.util.List;

/**
 * One page of margin/orderHistoryList; amounts, profits and timestamps are kept as the server's
 * strings.
 */
public class HedgeOrderHistoryListBean extends BaseErrorBeanV3 {

    public ResultBean result;

    public static class ResultBean {

        public boolean next;
        public int size;
        public int page;
        public List<ItemsBean> items;

        public static class ItemsBean {

            public String coinSymbol;
            public String amountUSDT;
            public String annualized;
            public String amount;
            public String profit;
            public String profitUSDT;
            public String profitPercent;
            public String coinPair;
            public String closedAt;
            /**
             * Kept as the raw integer, with no mapping to text in this class.
             */
            public int status;
            public String orderId;
            public String createdAt;
        }
    }
}
