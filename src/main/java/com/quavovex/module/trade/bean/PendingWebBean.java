package com.quavovex.module.trade.bean;

import com.quavovex.www.quavovex_library.model.PendBean;

/**
 * Push message for an order update; data_type and channel arrive beside the payload, which is
 * nested under data.orderpending.
 */
public class PendingWebBean {

    private String channel;
    private DataBean data;
    private int data_type;

    public String getChannel() {
        return channel;
    }

    public DataBean getData() {
        return data;
    }

    public int getData_type() {
        return data_type;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setData_type(int data_type) {
        this.data_type = data_type;
    }

    public static class DataBean {

        private OrderpendingBean orderpending;

        public OrderpendingBean getOrderpending() {
            return orderpending;
        }

        public void setOrderpending(OrderpendingBean orderpending) {
            this.orderpending = orderpending;
        }

        public static class OrderpendingBean {

            private int account_type;
            private String amount;
            private String coin_symbol;
            private long createdAt;
            private String currency_symbol;
            private String deal_amount;
            private String deal_money;
            private String deal_percent;
            private String deal_price;
            private String id;
            private String money;
            private int order_from;
            private int order_side;
            private int order_type;
            private String pair;
            private String price;
            private String real_amount;
            private String real_money;
            private int status;
            private String trailing_value;
            private String trigger_price;
            private String unexecuted;

            public int getAccount_type() {
                return account_type;
            }

            public String getAmount() {
                return amount;
            }

            public String getCoin_symbol() {
                return coin_symbol;
            }

            public long getCreatedAt() {
                return createdAt;
            }

            public String getCurrency_symbol() {
                return currency_symbol;
            }

            public String getDeal_amount() {
                return deal_amount;
            }

            public String getDeal_money() {
                return deal_money;
            }

            public String getDeal_percent() {
                return deal_percent;
            }

            public String getDeal_price() {
                return deal_price;
            }

            public String getId() {
                return id;
            }

            public String getMoney() {
                return money;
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

            public String getReal_amount() {
                return real_amount;
            }

            public String getReal_money() {
                return real_money;
            }

            public int getStatus() {
                return status;
            }

            public String getTrailing_value() {
                return trailing_value;
            }

            public String getTrigger_price() {
                return trigger_price;
            }

            public String getUnexecuted() {
                return unexecuted;
            }

            /**
             * order_from 99 marks a grid order; no other value counts.
             */
            public boolean isGrid() {
                return order_from == 99;
            }

            /**
             * Statuses 3, 4, 5, 9, 10 and anything at or above 100 mean the order belongs in
             * history; 6, 7 and 8 do not. For example, status 101 is history while status 8 is
             * not.
             */
            public boolean isHistory() {
                return status == 3 || status == 4 || status == 5 || status == 9 || status == 10 || status >= 100;
            }

            public void setAccount_type(int account_type) {
                this.account_type = account_type;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public void setCoin_symbol(String coin_symbol) {
                this.coin_symbol = coin_symbol;
            }

            public void setCreatedAt(long createdAt) {
                this.createdAt = createdAt;
            }

            public void setCurrency_symbol(String currency_symbol) {
                this.currency_symbol = currency_symbol;
            }

            public void setDeal_amount(String deal_amount) {
                this.deal_amount = deal_amount;
            }

            public void setDeal_money(String deal_money) {
                this.deal_money = deal_money;
            }

            public void setDeal_percent(String deal_percent) {
                this.deal_percent = deal_percent;
            }

            public void setDeal_price(String deal_price) {
                this.deal_price = deal_price;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setMoney(String money) {
                this.money = money;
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

            public void setReal_amount(String real_amount) {
                this.real_amount = real_amount;
            }

            public void setReal_money(String real_money) {
                this.real_money = real_money;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setTrailing_value(String trailing_value) {
                this.trailing_value = trailing_value;
            }

            public void setTrigger_price(String trigger_price) {
                this.trigger_price = trigger_price;
            }

            public void setUnexecuted(String unexecuted) {
                this.unexecuted = unexecuted;
            }

            /**
             * Convenience overload that fills a fresh item.
             */
            public PendBean.ResultBeanX.ResultBean.ItemsBean copyToPendBean() {
                return copyToPendBean(new PendBean.ResultBeanX.ResultBean.ItemsBean());
            }

            /**
             * Fills the given item in place and returns that same instance, so an existing list
             * entry can be refreshed without replacing it. deal_money, deal_price and unexecuted
             * are not copied, so fields of those names on the target keep their earlier values.
             */
            public PendBean.ResultBeanX.ResultBean.ItemsBean copyToPendBean(PendBean.ResultBeanX.ResultBean.ItemsBean itemsBean) {
                itemsBean.setId(getId());
                itemsBean.setCreatedAt(getCreatedAt());
                itemsBean.setAccount_type(getAccount_type());
                itemsBean.setCoin_symbol(getCoin_symbol());
                itemsBean.setCurrency_symbol(getCurrency_symbol());
                itemsBean.setOrder_side(getOrder_side());
                itemsBean.setOrder_type(getOrder_type());
                itemsBean.setPrice(getPrice());
                itemsBean.setAmount(getAmount());
                itemsBean.setMoney(getMoney());
                itemsBean.setDeal_amount(getDeal_amount());
                itemsBean.setDeal_percent(getDeal_percent());
                itemsBean.setOrder_from(getOrder_from());
                itemsBean.setStatus(getStatus());
                itemsBean.setPair(getPair());
                itemsBean.setTrigger_price(getTrigger_price());
                itemsBean.setReal_amount(getReal_amount());
                itemsBean.setReal_money(getReal_money());
                itemsBean.setTrailing_value(getTrailing_value());
                return itemsBean;
            }
        }
    }


}
