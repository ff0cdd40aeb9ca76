package com.quavovex.module.trade.bean;

import com.quavovex.www.quavovex_library.model.BaseModelBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Margin account snapshot for one pair. Every monetary value is kept as a String, so the server's
 * text reaches the UI without double rounding.
 */
public class MarginAssetBean extends BaseModelBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * The SerializedName annotations map snake_case keys onto camelCase fields. Fields without an
     * annotation rely on their own name matching the key, so renaming one of those, such as
     * currency_can_borrow, silently leaves it null.
     */
    public static class ResultBean {

        @SerializedName("currency_deposit_usd")
        private String currencyDepositUsd;
        @SerializedName("bust_price")
        private String bustPrice;
        /**
         * No annotation, so the JSON key must stay exactly "currency_can_borrow".
         */
        private String currency_can_borrow;
        @SerializedName("max_leverage_ratio")
        private String maxLeverageRatio;
        @SerializedName("currency_borrow_usd")
        private String currencyBorrowUsd;
        /**
         * The only numeric field in this result. A fractional or non-numeric JSON value here makes
         * the Gson parse fail instead of yielding a string.
         */
        private int leverage_ratio;
        @SerializedName("currency_deposit_cny")
        private String currencyDepositCny;
        /**
         * The key really is spelled "current_leverage_radio". Fixing the spelling in the
         * annotation would stop this field from being filled.
         */
        @SerializedName("current_leverage_radio")
        private String currentLeverageRadio;
        /**
         * Like the other "radio" keys, this one must match the server spelling exactly.
         */
        @SerializedName("force_deal_radio")
        private String forceDealRadio;
        @SerializedName("safe_radio")
        private String safeRadio;
        /**
         * The field name is the JSON key, so "margin_radio" must keep this spelling.
         */
        private String margin_radio;
        private String pair;
        @SerializedName("currency_borrow_cny")
        private String currencyBorrowCny;
        @SerializedName("currency_deposit_btc")
        private String currencyDepositBtc;
        @SerializedName("currency_borrow_btc")
        private String currencyBorrowBtc;
        private String currency_borrow;
        private String currency_borrow_book;
        private String currency_deposit;
        @SerializedName("max_can_borrow")
        private String maxCanBorrow;
        @SerializedName("alert_radio")
        private String alertRadio;
        /**
         * A pair-level value, distinct from the per-coin ItemsBean.force_price below.
         */
        private String force_price;

        /**
         * Per-coin rows for the pair. Null when the key is absent.
         */
        private List<ItemsBean> items;

        public String getAlertRadio() {
            return alertRadio;
        }

        public String getBustPrice() {
            return bustPrice;
        }

        public String getCurrencyBorrowBtc() {
            return currencyBorrowBtc;
        }

        public String getCurrencyBorrowCny() {
            return currencyBorrowCny;
        }

        public String getCurrencyBorrowUsd() {
            return currencyBorrowUsd;
        }

        public String getCurrencyDepositBtc() {
            return currencyDepositBtc;
        }

        public String getCurrencyDepositCny() {
            return currencyDepositCny;
        }

        public String getCurrencyDepositUsd() {
            return currencyDepositUsd;
        }

        public String getCurrency_borrow() {
            return currency_borrow;
        }

        public String getCurrency_borrow_book() {
            return currency_borrow_book;
        }

        public String getCurrency_can_borrow() {
            return currency_can_borrow;
        }

        public String getCurrency_deposit() {
            return currency_deposit;
        }

        public String getCurrentLeverageRadio() {
            return currentLeverageRadio;
        }

        public String getForceDealRadio() {
            return forceDealRadio;
        }

        public String getForce_price() {
            return force_price;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public int getLeverage_ratio() {
            return leverage_ratio;
        }

        public String getMargin_radio() {
            return margin_radio;
        }

        public String getMaxCanBorrow() {
            return maxCanBorrow;
        }

        public String getMaxLeverageRatio() {
            return maxLeverageRatio;
        }

        public String getPair() {
            return pair;
        }

        public String getSafeRadio() {
            return safeRadio;
        }

        public void setAlertRadio(String alertRadio) {
            this.alertRadio = alertRadio;
        }

        public void setBustPrice(String bustPrice) {
            this.bustPrice = bustPrice;
        }

        public void setCurrencyBorrowBtc(String currencyBorrowBtc) {
            this.currencyBorrowBtc = currencyBorrowBtc;
        }

        public void setCurrencyBorrowCny(String currencyBorrowCny) {
            this.currencyBorrowCny = currencyBorrowCny;
        }

        public void setCurrencyBorrowUsd(String currencyBorrowUsd) {
            this.currencyBorrowUsd = currencyBorrowUsd;
        }

        public void setCurrencyDepositBtc(String currencyDepositBtc) {
            this.currencyDepositBtc = currencyDepositBtc;
        }

        public void setCurrencyDepositCny(String currencyDepositCny) {
            this.currencyDepositCny = currencyDepositCny;
        }

        public void setCurrencyDepositUsd(String currencyDepositUsd) {
            this.currencyDepositUsd = currencyDepositUsd;
        }

        public void setCurrency_borrow(String currency_borrow) {
            this.currency_borrow = currency_borrow;
        }

        public void setCurrency_borrow_book(String currency_borrow_book) {
            this.currency_borrow_book = currency_borrow_book;
        }

        public void setCurrency_can_borrow(String currency_can_borrow) {
            this.currency_can_borrow = currency_can_borrow;
        }

        public void setCurrency_deposit(String currency_deposit) {
            this.currency_deposit = currency_deposit;
        }

        public void setCurrentLeverageRadio(String currentLeverageRadio) {
            this.currentLeverageRadio = currentLeverageRadio;
        }

        public void setForceDealRadio(String forceDealRadio) {
            this.forceDealRadio = forceDealRadio;
        }

        public void setForce_price(String force_price) {
            this.force_price = force_price;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        public void setLeverage_ratio(int leverage_ratio) {
            this.leverage_ratio = leverage_ratio;
        }

        public void setMargin_radio(String margin_radio) {
            this.margin_radio = margin_radio;
        }

        public void setMaxCanBorrow(String maxCanBorrow) {
            this.maxCanBorrow = maxCanBorrow;
        }

        public void setMaxLeverageRatio(String maxLeverageRatio) {
            this.maxLeverageRatio = maxLeverageRatio;
        }

        public void setPair(String pair) {
            this.pair = pair;
        }

        public void setSafeRadio(String safeRadio) {
            this.safeRadio = safeRadio;
        }

        /**
         * One coin's balances inside the margin account. Every field except coin_id is a String,
         * and each field name is its JSON key.
         */
        public static class ItemsBean {

            private String balance;
            private String borrow;
            private String borrow_book;
            private String can_borrow;
            private String can_transfer_credit;
            private String can_transfer_main;
            private String coin_symbol;
            /**
             * Parsed as an int, so a non-integer value in the JSON makes the parse fail.
             */
            private int coin_id;
            private String force_price;
            private String freeze;
            private String interest;
            private String price;
            private String total;

            public String getBalance() {
                return balance;
            }

            public String getBorrow() {
                return borrow;
            }

            public String getBorrow_book() {
                return borrow_book;
            }

            public String getCan_borrow() {
                return can_borrow;
            }

            public String getCan_transfer_credit() {
                return can_transfer_credit;
            }

            public String getCan_transfer_main() {
                return can_transfer_main;
            }

            public String getCoin_symbol() {
                return coin_symbol;
            }

            public int getCoin_id() {
                return coin_id;
            }

            public String getForce_price() {
                return force_price;
            }

            public String getFreeze() {
                return freeze;
            }

            public String getInterest() {
                return interest;
            }

            public String getPrice() {
                return price;
            }

            public String getTotal() {
                return total;
            }

            public void setBalance(String balance) {
                this.balance = balance;
            }

            public void setBorrow(String borrow) {
                this.borrow = borrow;
            }

            public void setBorrow_book(String borrow_book) {
                this.borrow_book = borrow_book;
            }

            public void setCan_borrow(String can_borrow) {
                this.can_borrow = can_borrow;
            }

            public void setCan_transfer_credit(String can_transfer_credit) {
                this.can_transfer_credit = can_transfer_credit;
            }

            public void setCan_transfer_main(String can_transfer_main) {
                this.can_transfer_main = can_transfer_main;
            }

            public void setCoin_symbol(String coin_symbol) {
                this.coin_symbol = coin_symbol;
            }

            public void setCoin_id(int coin_id) {
                this.coin_id = coin_id;
            }

            public void setForce_price(String force_price) {
                this.force_price = force_price;
            }

            public void setFreeze(String freeze) {
                this.freeze = freeze;
            }

            public void setInterest(String interest) {
                this.interest = interest;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setTotal(String total) {
                this.total = total;
            }
        }
    }
}
