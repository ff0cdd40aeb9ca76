package com.quavovex.module.fund.sydavan.v2.bean;

import java.util.List;

/**
 * Page of purchases. total is a primitive int here, but a String in the other list beans, so an
 * absent total reads as 0.
 */
public class PurchaseBean {
    private List<PurchaseItemBean> buyList;
    private int total;

    /**
     * Returns the stored list itself; it is null until set.
     */
    public List<PurchaseItemBean> getBuyList() {
        return buyList;
    }

    public int getTotal() {
        return total;
    }

    public void setBuyList(List<PurchaseItemBean> buyList) {
        this.buyList = buyList;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * One purchase; balance is an unparsed string, and product_name is returned raw, not passed
     * through the web-URL parser that the other product beans use.
     */
    public static class PurchaseItemBean {
        private String balance;
        private String coin_symbol;
        private String createdAt;
        private String product_name;

        public String getBalance() {
            return balance;
        }

        public String getCoin_symbol() {
            return coin_symbol;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public String getProduct_name() {
            return product_name;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public void setCoin_symbol(String coin_symbol) {
            this.coin_symbol = coin_symbol;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public void setProduct_name(String product_name) {
            this.product_name = product_name;
        }
    }
}
