package com.quavovex.module.trade.bean;

import com.quavovex.www.quavovex_library.model.BaseModelBean;

import java.util.List;

/**
 * Response holding one page of planned orders; result stays null until a body with a result field
 * is bound to it.
 */
public class PlanPendingBean extends BaseModelBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * One page of the list: count is the server's total, page is the page number, items holds only
     * this page's rows.
     */
    public static class ResultBean {
        private int count;
        /**
         * Stays null when the response has no items field, so callers must check it before
         * iterating.
         */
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
         * One planned order. Prices, ids and timestamps are kept as strings exactly as received;
         * nothing here parses them.
         */
        public static class ItemsBean {
            private String coin_symbol;
            private int contract;
            private String createdAt;
            private String id;
            private String order_id;
            private int order_side;
            private int order_type;
            private String pair;
            private String price;
            /**
             * The price at which the plan fires, kept apart from price, the order's own price.
             */
            private String price_trigger;
            /**
             * Left at 0 when the field is absent, so 0 cannot be told apart from a missing status.
             */
            private int status;
            private String updatedAt;

            public String getCoin_symbol() {
                return coin_symbol;
            }

            public int getContract() {
                return contract;
            }

            public String getCreatedAt() {
                return createdAt;
            }

            public String getId() {
                return id;
            }

            public String getOrder_id() {
                return order_id;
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

            public String getPrice_trigger() {
                return price_trigger;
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

            public void setCreatedAt(String createdAt) {
                this.createdAt = createdAt;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setOrder_id(String order_id) {
                this.order_id = order_id;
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

            public void setPrice_trigger(String price_trigger) {
                this.price_trigger = price_trigger;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setUpdatedAt(String updatedAt) {
                this.updatedAt = updatedAt;
            }
        }
    }
}
