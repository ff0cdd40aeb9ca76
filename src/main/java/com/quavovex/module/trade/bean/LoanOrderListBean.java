package com.quavovex.module.trade.bean;

import com.quavovex.www.quavovex_library.model.BaseModelBean;

import java.util.List;

/**
 * Response wrapper for a page of loan orders. The two empty flags are never read from the response
 * body; callers set them through the setters below.
 */
public class LoanOrderListBean extends BaseModelBean {

    private ResultBean result;
    /**
     * Set by the caller with setPaymentEmpty, not by the JSON parse, so it stays false until a
     * caller sets it.
     */
    private boolean isPaymentEmpty;
    /**
     * Set by the caller with setPendingEmpty, not by the JSON parse, so it stays false until a
     * caller sets it.
     */
    private boolean isPendingEmpty;

    public ResultBean getResult() {
        return result;
    }

    public boolean isPaymentEmpty() {
        return isPaymentEmpty;
    }

    public boolean isPendingEmpty() {
        return isPendingEmpty;
    }

    public void setPaymentEmpty(boolean paymentEmpty) {
        isPaymentEmpty = paymentEmpty;
    }

    public void setPendingEmpty(boolean pendingEmpty) {
        isPendingEmpty = pendingEmpty;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * One page of loan orders plus the list of symbols valid for the request. The field names
     * double as JSON keys, so renaming any field stops it from being filled.
     */
    public static class ResultBean {

        /**
         * The total reported by the server, which can exceed items.size() when the result spans
         * several pages.
         */
        private int count;
        private int page;
        private List<ItemsBean> items;
        /**
         * Stays null if the response omits the key, so check for null before iterating.
         */
        private List<ValidSymbolsBean> validSymbols;

        public int getCount() {
            return count;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public int getPage() {
            return page;
        }

        public List<ValidSymbolsBean> getValidSymbols() {
            return validSymbols;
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

        public void setValidSymbols(List<ValidSymbolsBean> validSymbols) {
            this.validSymbols = validSymbols;
        }

        /**
         * The coin_symbol and pair names must match the JSON keys exactly, because no
         * SerializedName annotation maps them.
         */
        public static class ValidSymbolsBean{

            private String coin_symbol;
            private String pair;
            public String getCoin_symbol() {
                return coin_symbol;
            }

            public String getPair() {
                return pair;
            }

            public void setCoin_symbol(String coin_symbol) {
                this.coin_symbol = coin_symbol;
            }

            public void setPair(String pair) {
                this.pair = pair;
            }

        }

        /**
         * One loan order. The snake_case field names are the JSON keys, so keep them as they are
         * when refactoring.
         */
        public static class ItemsBean {

            /**
             * Amounts and rates are parsed as double, so a value carrying more decimals than a
             * double holds is rounded when it is read.
             */
            private double amount;
            private double amount_refund;
            private int coin_id;
            private String coin_symbol;
            private String createdAt;
            private String expireAt;
            private int id;
            private double interest;
            private double interest_rate;
            /**
             * Kept apart from interest_rate, and the two are not derived from each other in this
             * class.
             */
            private double interest_rate_hour;
            private double interest_refund;
            private String pair;
            private int period;
            private int status;

            public double getAmount() {
                return amount;
            }

            public double getAmount_refund() {
                return amount_refund;
            }

            public int getCoin_id() {
                return coin_id;
            }

            public String getCoin_symbol() {
                return coin_symbol;
            }

            public String getCreatedAt() {
                return createdAt;
            }

            public String getExpireAt() {
                return expireAt;
            }

            public int getId() {
                return id;
            }

            public double getInterest() {
                return interest;
            }

            public double getInterest_rate() {
                return interest_rate;
            }

            public double getInterest_rate_hour() {
                return interest_rate_hour;
            }

            public double getInterest_refund() {
                return interest_refund;
            }

            public String getPair() {
                return pair;
            }

            public int getPeriod() {
                return period;
            }

            public int getStatus() {
                return status;
            }

            // Cross-margin pairs are prefixed with "*"
            public boolean isCross() {
                // The pair must be non-null here, because startsWith is called on it directly.
                return pair.startsWith("*");
            }

            public void setAmount(double amount) {
                this.amount = amount;
            }

            public void setAmount_refund(double amount_refund) {
                this.amount_refund = amount_refund;
            }

            public void setCoin_id(int coin_id) {
                this.coin_id = coin_id;
            }

            public void setCoin_symbol(String coin_symbol) {
                this.coin_symbol = coin_symbol;
            }

            public void setCreatedAt(String createdAt) {
                this.createdAt = createdAt;
            }

            public void setExpireAt(String expireAt) {
                this.expireAt = expireAt;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setInterest(double interest) {
                this.interest = interest;
            }

            public void setInterest_rate(double interest_rate) {
                this.interest_rate = interest_rate;
            }

            public void setInterest_rate_hour(double interest_rate_hour) {
                this.interest_rate_hour = interest_rate_hour;
            }

            public void setInterest_refund(double interest_refund) {
                this.interest_refund = interest_refund;
            }

            public void setPair(String pair) {
                this.pair = pair;
            }

            public void setPeriod(int period) {
                this.period = period;
            }

            public void setStatus(int status) {
                this.status = status;
            }

        }
    }
}
