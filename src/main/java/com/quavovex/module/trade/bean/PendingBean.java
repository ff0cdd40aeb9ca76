package com.quavovex.module.trade.bean;

import com.quavovex.www.quavovex_library.alias.AliasManager;
import com.quavovex.www.quavovex_library.model.BaseModelBean;

import java.util.List;

/**
 * Paged list of current orders; count and page come with the item list in the same result block.
 */
public class PendingBean extends BaseModelBean {


    private ResultBean result;


    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {


        private int count;
        private List<ItemsBean> items;
        private int page;

        public int getCount() {
            return count;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public int getPage() {
            return page;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        public void setPage(int page) {
            this.page = page;
        }

        /**
         * One order row. createdAt and updatedAt are strings here, and the numeric fields are ints
         * that read as 0 when missing from the JSON.
         */
        public static class ItemsBean {

            private String coin_symbol;
            private int contract;
            private int contract_deal;
            private String createdAt;
            private int deal_count;
            private String id;
            private int order_from;

            /**
             * 买入卖出
             */
            private int order_side;

            /**
             * 限价 市价
             */
            private int order_type;

            private String pair;

            /**
             * 限价金额
             */
            private String price;

            /**
             * 成交金额
             */
            private String price_deal;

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

            public String getPrice() {
                return price;
            }

            public String getPrice_deal() {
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

            public void setPrice(String price) {
                this.price = price;
            }

            public void setPrice_deal(String price_deal) {
                this.price_deal = price_deal;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setUpdatedAt(String updatedAt) {
                this.updatedAt = updatedAt;
            }

            /**
             * Display name for the pair through the alias lookup, passing "" as the second
             * argument; keep the raw pair for any request that needs the original key.
             */
            public String getShowPair() {
                return AliasManager.getAliasPair(pair, "");
            }


            /**
             * Only side 1 counts as buy; every other value, including a missing side that reads as
             * 0, is treated as not buy.
             */
            public boolean isBuy() {
                return order_side == 1;
            }
        }
    }
}
