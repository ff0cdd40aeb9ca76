package com.quavovex.www.quavovex_library.model;

import java.util.List;

/**
 * Response bean whose payload sits under a single result object; the server's field names are kept
 * as they stand.
 */
public class LoanRatesAndLimitsBean extends BaseModelBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Loan settings for one margin context: a leverage ratio, margin-ratio thresholds, the
     * interest rate list and per-coin limits.
     */
    public static class ResultBean {

        /**
         * All ratio fields are ints and default to 0 when absent from the payload, so a 0 here
         * cannot be told apart from a missing value.
         */
        private int leverage_ratio;
        private int margin_radio_alert_1;
        private int margin_radio_force_deal;
        private int margin_radio_safe;
        private int margin_radio_transfer;
        /**
         * Kept as boxed Double, so entries may be null; the list itself is null when the payload
         * omits it.
         */
        private List<Double> interest_rates;
        /**
         * Null when the payload omits it; callers must check before iterating.
         */
        private List<ItemsBean> items;

        public List<Double> getInterest_rates() {
            return interest_rates;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public int getLeverage_ratio() {
            return leverage_ratio;
        }

        public int getMargin_radio_alert_1() {
            return margin_radio_alert_1;
        }

        public int getMargin_radio_force_deal() {
            return margin_radio_force_deal;
        }

        public int getMargin_radio_safe() {
            return margin_radio_safe;
        }

        public int getMargin_radio_transfer() {
            return margin_radio_transfer;
        }

        public void setInterest_rates(List<Double> interest_rates) {
            this.interest_rates = interest_rates;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        public void setLeverage_ratio(int leverage_ratio) {
            this.leverage_ratio = leverage_ratio;
        }

        public void setMargin_radio_alert_1(int margin_radio_alert_1) {
            this.margin_radio_alert_1 = margin_radio_alert_1;
        }

        public void setMargin_radio_force_deal(int margin_radio_force_deal) {
            this.margin_radio_force_deal = margin_radio_force_deal;
        }

        public void setMargin_radio_safe(int margin_radio_safe) {
            this.margin_radio_safe = margin_radio_safe;
        }

        public void setMargin_radio_transfer(int margin_radio_transfer) {
            this.margin_radio_transfer = margin_radio_transfer;
        }

        /**
         * Per-coin borrowing limits; the amounts are doubles and default to 0.0 when absent.
         */
        public static class ItemsBean {

            /**
             * Primitive int, so a missing id reads as 0.
             */
            private int coin_id;
            private String coin_symbol;
            private double max_amount;
            private double max_borrow;
            private double min_amount;

            public int getCoin_id() {
                return coin_id;
            }

            public String getCoin_symbol() {
                return coin_symbol;
            }

            public double getMax_amount() {
                return max_amount;
            }

            public double getMax_borrow() {
                return max_borrow;
            }

            public double getMin_amount() {
                return min_amount;
            }

            public void setCoin_id(int coin_id) {
                this.coin_id = coin_id;
            }

            public void setCoin_symbol(String coin_symbol) {
                this.coin_symbol = coin_symbol;
            }

            public void setMax_amount(double max_amount) {
                this.max_amount = max_amount;
            }

            public void setMax_borrow(double max_borrow) {
                this.max_borrow = max_borrow;
            }

            public void setMin_amount(double min_amount) {
                this.min_amount = min_amount;
            }
        }
    }
}
