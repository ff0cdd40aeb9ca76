package com.quavovex.module.trade.bean;

import com.quavovex.www.quavovex_library.model.BaseModelBean;

/**
 * Response for an opened order, carrying the created order in result.
 */
public class RespOrderOpenBean extends BaseModelBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * The order as returned. Unlike PlanPendingBean, price and price_deal are ints here, so a
     * decimal price in the body will not map onto them.
     */
    public static class ResultBean {

        private String coin_symbol;
        private int contract;
        private int contract_deal;
        private String createdAt;
        private int deal_count;
        /**
         * Fee rates are ints as well, so fractional rates cannot be kept in these fields.
         */
        private int fee_rate_maker;
        private int fee_rate_taker;
        private String id;
        private int order_from;
        private int order_side;
        private int order_type;
        private String pair;
        private int price;
        private int price_deal;
        /**
         * Defaults to 0 when the field is absent.
         */
        private int status;
        private String updatedAt;

        public String getCoin_symbol() {
            return coin_symbol;
        }

        public int getContract() {
            return contract;
        }

        public int getContract_deal() {
            return contract_deal;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public int getDeal_count() {
            return deal_count;
        }

        public int getFee_rate_maker() {
            return fee_rate_maker;
        }

        public int getFee_rate_taker() {
            return fee_rate_taker;
        }

        public String getId() {
            return id;
        }

        public int getOrder_from() {
            return order_from;
        }

        public int getOrder_side() {
            return order_side;
        }

        public int getOrder_type() {
            return order_type;
        }

        public String getPair() {
            return pair;
        }

        public int getPrice() {
            return price;
        }

        public int getPrice_deal() {
            return price_deal;
        }

        public int getStatus() {
            return status;
        }

        public String getUpdatedAt() {
            return updatedAt;
        }

        public void setCoin_symbol(String coin_symbol) {
            this.coin_symbol = coin_symbol;
        }

        public void setContract(int contract) {
            this.contract = contract;
        }

        public void setContract_deal(int contract_deal) {
            this.contract_deal = contract_deal;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public void setDeal_count(int deal_count) {
            this.deal_count = deal_count;
        }

        public void setFee_rate_maker(int fee_rate_maker) {
            this.fee_rate_maker = fee_rate_maker;
        }

        public void setFee_rate_taker(int fee_rate_taker) {
            this.fee_rate_taker = fee_rate_taker;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setOrder_from(int order_from) {
            this.order_from = order_from;
        }

        public void setOrder_side(int order_side) {
            this.order_side = order_side;
        }

        public void setOrder_type(int order_type) {
            this.order_type = order_type;
        }

        public void setPair(String pair) {
            this.pair = pair;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public void setPrice_deal(int price_deal) {
            this.price_deal = price_deal;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setUpdatedAt(String updatedAt) {
            this.updatedAt = updatedAt;
        }
    }
}
