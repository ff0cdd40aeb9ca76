package com.quavovex.www.quavovex_library.model;

import java.util.List;

/**
 * The result list is null until it is set. An empty list and a missing list are different states
 * for callers.
 */
public class TransferAccountFundsBean extends BaseModelBean{

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * Balances, prices and ratios are kept as strings so their decimal text passes through
     * unchanged. Callers must parse them and handle text that is empty or not a number.
     */
    public static class ResultBean {

        private String currency_borrow;
        private String currency_borrow_book;
        private String currency_can_borrow;
        private String currency_deposit;
        private String force_price;
        /**
         * The per-coin rows sit inside each result entry. This list can be null independently of
         * the outer result list.
         */
        private List<ItemsBean> items;
        /**
         * This is a primitive int, so an entry without a value reports a leverage ratio of 0.
         * Guard before dividing by it.
         */
        private int leverage_ratio;
        /**
         * The name is kept exactly as spelled because the name-based accessors and any field-name
         * mapping depend on it.
         */
        private String margin_radio;
        private String pair;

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

        public String getPair() {
            return pair;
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

        public void setPair(String pair) {
            this.pair = pair;
        }

        /**
         * Each item repeats force_price from the enclosing entry at the coin level. The two values
         * are stored separately and are never kept in step.
         */
        public static class ItemsBean {

            private String balance;
            private String borrow;
            private String borrow_book;
            private String can_borrow;
            private String can_transfer_credit;

            /**
             * These accessors come before the field they serve. Declaration order has no effect on
             * reflection-based binding or on Java field access.
             */
            public String getCan_transfer_credit() {
                return can_transfer_credit;
            }

            public String getCan_transfer_main() {
                return can_transfer_main;
            }

            public void setCan_transfer_credit(String can_transfer_credit) {
                this.can_transfer_credit = can_transfer_credit;
            }

            public void setCan_transfer_main(String can_transfer_main) {
                this.can_transfer_main = can_transfer_main;
            }

            /**
             * This is declared after its accessors. It is still a private instance field like the
             * others in this class.
             */
            private String can_transfer_main;
            /**
             * This is a primitive int, so a row without a coin id reads as 0. Do not treat 0 as a
             * real coin id without checking.
             */
            private int coin_id;
            private String coin_symbol;
            private String force_price;
            private String freeze;
            private String price;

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

            public int getCoin_id() {
                return coin_id;
            }

            public String getCoin_symbol() {
                return coin_symbol;
            }

            public String getForce_price() {
                return force_price;
            }

            public String getFreeze() {
                return freeze;
            }

            public String getPrice() {
                return price;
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

            public void setCoin_id(int coin_id) {
                this.coin_id = coin_id;
            }

            public void setCoin_symbol(String coin_symbol) {
                this.coin_symbol = coin_symbol;
            }

            public void setForce_price(String force_price) {
                this.force_price = force_price;
            }

            public void setFreeze(String freeze) {
                this.freeze = freeze;
            }

            public void setPrice(String price) {
                this.price = price;
            }
        }
    }
}
