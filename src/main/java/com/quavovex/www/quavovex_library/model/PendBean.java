package com.quavovex.www.quavovex_library.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Current (pending) orders, v1 envelope: result[0].result is one page {count, page, items} of
 * order items.
 */
public class PendBean extends BaseModelBean {

    private List<ResultBeanX> result;

    public List<ResultBeanX> getResult() {
        return result;
    }

    public void setResult(List<ResultBeanX> result) {
        this.result = result;
    }

    public static class ResultBeanX {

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

        public static class ResultBean {

            private int count;
            private int page;
            private List<ItemsBean> items;

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public int getPage() {
                return page;
            }

            public void setPage(int page) {
                this.page = page;
            }

            public List<ItemsBean> getItems() {
                return items;
            }

            public void setItems(List<ItemsBean> items) {
                this.items = items;
            }

            public static class ItemsBean {

                private String id;
                private long createdAt;
                private int account_type;
                private String coin_symbol;
                private String currency_symbol;
                private int order_side;
                private int order_type;
                private int order_from;
                private String price;
                private String amount;
                private String money;
                private String deal_price;
                private String deal_amount;
                private String deal_money;
                private String deal_percent;
                private String real_amount;
                private String real_money;
                private String trailing_value;
                private String trigger_price;
                private String unexecuted;
                private int status;
                private String pair;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public long getCreatedAt() {
                    return createdAt;
                }

                public void setCreatedAt(long createdAt) {
                    this.createdAt = createdAt;
                }

                public int getAccount_type() {
                    return account_type;
                }

                public void setAccount_type(int account_type) {
                    this.account_type = account_type;
                }

                public String getCoin_symbol() {
                    return coin_symbol;
                }

                public void setCoin_symbol(String coin_symbol) {
                    this.coin_symbol = coin_symbol;
                }

                public String getCurrency_symbol() {
                    return currency_symbol;
                }

                public void setCurrency_symbol(String currency_symbol) {
                    this.currency_symbol = currency_symbol;
                }

                public int getOrder_side() {
                    return order_side;
                }

                public void setOrder_side(int order_side) {
                    this.order_side = order_side;
                }

                public int getOrder_type() {
                    return order_type;
                }

                /** Plan (4), trailing (6) and the margin plan orders (7, 8) are strategy orders, cancelled through the strategy cancel. */
                public boolean isStrategyOrder() {
                    return order_type == 4 || order_type == 6 || order_type == 7 || order_type == 8;
                }

                public void setOrder_type(int order_type) {
                    this.order_type = order_type;
                }

                public int getOrder_from() {
                    return order_from;
                }

                public void setOrder_from(int order_from) {
                    this.order_from = order_from;
                }

                public String getPrice() {
                    return price;
                }

                public void setPrice(String price) {
                    this.price = price;
                }

                public String getAmount() {
                    return amount;
                }

                public void setAmount(String amount) {
                    this.amount = amount;
                }

                public String getMoney() {
                    return money;
                }

                public void setMoney(String money) {
                    this.money = money;
                }

                public String getDeal_price() {
                    return deal_price;
                }

                public void setDeal_price(String deal_price) {
                    this.deal_price = deal_price;
                }

                public String getDeal_amount() {
                    return deal_amount;
                }

                public void setDeal_amount(String deal_amount) {
                    this.deal_amount = deal_amount;
                }

                public String getDeal_money() {
                    return deal_money;
                }

                public void setDeal_money(String deal_money) {
                    this.deal_money = deal_money;
                }

                public String getDeal_percent() {
                    return deal_percent;
                }

                public void setDeal_percent(String deal_percent) {
                    this.deal_percent = deal_percent;
                }

                public String getReal_amount() {
                    return real_amount;
                }

                public void setReal_amount(String real_amount) {
                    this.real_amount = real_amount;
                }

                public String getReal_money() {
                    return real_money;
                }

                public void setReal_money(String real_money) {
                    this.real_money = real_money;
                }

                public String getTrailing_value() {
                    return trailing_value;
                }

                public void setTrailing_value(String trailing_value) {
                    this.trailing_value = trailing_value;
                }

                public String getTrigger_price() {
                    return trigger_price;
                }

                public void setTrigger_price(String trigger_price) {
                    this.trigger_price = trigger_price;
                }

                public String getUnexecuted() {
                    return unexecuted;
                }

                public void setUnexecuted(String unexecuted) {
                    this.unexecuted = unexecuted;
                }

                public int getStatus() {
                    return status;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                public String getPair() {
                    return pair;
                }

                public void setPair(String pair) {
                    this.pair = pair;
                }

                /**
                 * Returns the id alone (as the other pending beans do): the cancel path finds the row by it.
                 */
                @Override
                public String toString() {
                    return getId();
                }
            }
        }
    }
}
