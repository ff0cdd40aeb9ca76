package com.quavovex.module.trade.contract.orders.bean;

import com.quavovex.www.quavovex_library.alias.AliasManager;
import com.quavovex.www.quavovex_library.model.BaseModelBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response envelope for contract order history with profit and open price per row. Unlike the
 * other history beans, its rows are not Parcelable.
 */
public class ContractOrderHistoryBean extends BaseModelBean {

    private List<ResultBeanX> result;

    public List<ResultBeanX> getResult() {
        return result;
    }

    public void setResult(List<ResultBeanX> result) {
        this.result = result;
    }

    /**
     * One command's reply. The Java field is cmdX, but JSON still maps it from the "cmd" key.
     */
    public static class ResultBeanX {
        /**
         * Keeps the JSON key "cmd" while the field is named cmdX. Renaming the field is safe, but
         * changing this value changes which key gets bound.
         */
        @SerializedName("cmd")
        private String cmdX;
        private ResultBean result;

        public String getCmdX() {
            return cmdX;
        }

        public ResultBean getResult() {
            return result;
        }

        public void setCmdX(String cmdX) {
            this.cmdX = cmdX;
        }

        public void setResult(ResultBean result) {
            this.result = result;
        }

        /**
         * Page wrapper. count is the total, page is the page number, and items holds only the
         * current page.
         */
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
             * Plain row with no Parcelable support, so it cannot be put into a Bundle as is.
             * Numeric amounts stay as strings, exactly as received.
             */
            public static class ItemsBean {

                private String coin_symbol;
                private int contract;
                private String createdAt;
                private String fee;
                private String id;
                private int order_side;
                private String pair;
                private String price;
                private String price_deal;
                private String price_open;
                private String profit;
                private int type;

                public String getCoin_symbol() {
                    return coin_symbol;
                }

                public int getContract() {
                    return contract;
                }

                public String getCreatedAt() {
                    return createdAt;
                }

                public String getFee() {
                    return fee;
                }

                public String getId() {
                    return id;
                }

                public int getOrder_side() {
                    return order_side;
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

                public String getPrice_open() {
                    return price_open;
                }

                public String getProfit() {
                    return profit;
                }

                public int getType() {
                    return type;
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

                public void setFee(String fee) {
                    this.fee = fee;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public void setOrder_side(int order_side) {
                    this.order_side = order_side;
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

                public void setPrice_open(String price_open) {
                    this.price_open = price_open;
                }

                public void setProfit(String profit) {
                    this.profit = profit;
                }

                public void setType(int type) {
                    this.type = type;
                }

                /**
                 * Display name of pair looked up through AliasManager with an empty second
                 * argument. pair itself is left unchanged.
                 */
                public String getShowPair() {
                    return AliasManager.getAliasPair(pair, "");
                }
            }
        }
    }
}
