package com.quavovex.module.trade.bean;

import com.quavovex.www.quavovex_library.model.BaseModelBean;

/**
 * Asset summary reply; all amounts stay strings for the caller to parse.
 */
public class CAssetsBean extends BaseModelBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        private String BTCValue;
        private String balance;
        private String CNYValue;
        private String floatProfit;
        private String floatProfitBTC;
        private String freeze;
        private String freezeBTC;
        private String imargin;
        private String margin;
        private String profit;
        private String profitBTC;
        private String total_balance;
        private String USDValue;
        /**
         * These two fields have no getters or setters here, so only reflection-based parsing fills
         * them.
         */
        private String margin_rate_force;
        private String night_fee_rate;

        public String getBTCValue() {
            return BTCValue;
        }

        public String getBalance() {
            return balance;
        }

        public String getCNYValue() {
            return CNYValue;
        }

        public String getFloatProfit() {
            return floatProfit;
        }

        public String getFloatProfitBTC() {
            return floatProfitBTC;
        }

        public String getFreeze() {
            return freeze;
        }

        public String getFreezeBTC() {
            return freezeBTC;
        }

        public String getImargin() {
            return imargin;
        }

        public String getMargin() {
            return margin;
        }

        public String getProfit() {
            return profit;
        }

        public String getProfitBTC() {
            return profitBTC;
        }

        public String getTotal_balance() {
            return total_balance;
        }

        public String getUSDValue() {
            return USDValue;
        }

        public void setBTCValue(String BTCValue) {
            this.BTCValue = BTCValue;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public void setCNYValue(String CNYValue) {
            this.CNYValue = CNYValue;
        }

        public void setFloatProfit(String floatProfit) {
            this.floatProfit = floatProfit;
        }

        public void setFloatProfitBTC(String floatProfitBTC) {
            this.floatProfitBTC = floatProfitBTC;
        }

        public void setFreeze(String freeze) {
            this.freeze = freeze;
        }

        public void setFreezeBTC(String freezeBTC) {
            this.freezeBTC = freezeBTC;
        }

        public void setImargin(String imargin) {
            this.imargin = imargin;
        }

        public void setMargin(String margin) {
            this.margin = margin;
        }

        public void setProfit(String profit) {
            this.profit = profit;
        }

        public void setProfitBTC(String profitBTC) {
            this.profitBTC = profitBTC;
        }

        public void setTotal_balance(String total_balance) {
            this.total_balance = total_balance;
        }

        public void setUSDValue(String USDValue) {
            this.USDValue = USDValue;
        }
    }
}
