package com.quavovex.module.trade.bot.grid.middle.bean;

import java.util.List;

public class MiddleGridDoneBean {

    /**
     * amount : 0.00022727
     * amount_deal_close : 0.00022727
     * amount_deal_open : 0.00022727
     * client_oid_close :
     * client_oid_open : |20427409956126|中间网格|开多
     * created_at : 1628760304000
     * created_close : 1628760304000
     * created_open : 1628760304000
     * father_id : 20427409956126
     * fee_close : 0.00000002
     * fee_open : 0.00000001
     * grid_id : 0
     * grid_num : 0
     * grid_profit : .0
     * id : 2520924722
     * order_id_close : 3176694036
     * order_id_open : 3176634215
     * order_side_close : 2
     * order_side_open : 1
     * pair : BTC_USDT
     * price : .0
     * price_close : 44000
     * price_deal_close : 44000
     * price_deal_open : 43990
     * price_grid : .0
     * price_open : 44900.3
     * reason :
     * run_time : null
     * sequence :
     * side : 1
     * status : 6
     * updated_at : 1628760303000
     * updated_close : 1628760779000
     * updated_open : 1628760304000
     */

    public Integer count;

    public Integer page;

    /**
     * Each item pairs an open order with its closing order, hence the matching _open and _close
     * fields.
     */
    public List<ItemBean> items;

    public static class ItemBean {
        /**
         * amount is the only numeric field here; the other amounts, prices and fees stay strings
         * so their exact text is kept.
         */
        public Double amount;
        public String amountDealClose;
        public String amountDealOpen;
        public String clientOidClose;
        public String clientOidOpen;
        public String createdAt;
        public String createdClose;
        public String createdOpen;
        public Long fatherId;
        public String feeClose;
        public String feeOpen;
        public Integer gridId;
        public Integer gridNum;
        public String gridProfit;
        public String id;
        public Long orderIdClose;
        public Long orderIdOpen;
        public Integer orderSideClose;
        public Integer orderSideOpen;
        public String pair;
        public String priceClose;
        public String priceDealClose;
        public String priceDealOpen;
        public String priceGrid;
        public String priceOpen;
        public String reason;
        /**
         * Typed as Object because the sample response has null here.
         */
        public Object runTime;
        public String sequence;
        public Integer side;
        public Integer status;
        public String updatedAt;
        public String updatedClose;
        public String updatedOpen;
        public Long userId;
    }
}
