package com.quavovex.module.fund.bean;

import java.util.List;

/**
 * Key names mirror the JSON, including capitalised ones like BTCValue. Values stay strings,
 * keeping server precision: 8 decimals for coin and BTC amounts, 2 for fiat.
 */
public class GridAssetsDetailBean {

    /**
     * assets_list : [{"balance":"0.00000000","coin_symbol":"BIX","BTCValue":"0.00000000","CNYValue":"0.00","USDValue":"0.00","total":"0.00000000","freeze":"0.00000000"},{"balance":"0.00000000","coin_symbol":"BTC","BTCValue":"0.00000000","CNYValue":"0.00","USDValue":"0.00","total":"0.00000000","freeze":"0.00000000"},{"balance":"0.00000000","coin_symbol":"USDT","BTCValue":"0.00000000","CNYValue":"0.00","USDValue":"0.00","total":"0.00000000","freeze":"0.00000000"},{"balance":"0.00000000","coin_symbol":"BCH","BTCValue":"0.00000000","CNYValue":"0.00","USDValue":"0.00","total":"0.00000000","freeze":"0.00000000"},{"balance":"0.00000000","coin_symbol":"ETH","BTCValue":"0.00000000","CNYValue":"0.00","USDValue":"0.00","total":"0.00000000","freeze":"0.00000000"}]
     * total_btc : 0.00000000
     * total_cny : 0.00
     * total_usd : 0.00
     */

    private String total_btc;
    private String total_cny;
    private String total_usd;
    private List<AssetsListBean> assets_list;

    public List<AssetsListBean> getAssets_list() {
        return assets_list;
    }

    public String getTotal_btc() {
        return total_btc;
    }

    public String getTotal_cny() {
        return total_cny;
    }

    public String getTotal_usd() {
        return total_usd;
    }

    public void setAssets_list(List<AssetsListBean> assets_list) {
        this.assets_list = assets_list;
    }

    public void setTotal_btc(String total_btc) {
        this.total_btc = total_btc;
    }

    public void setTotal_cny(String total_cny) {
        this.total_cny = total_cny;
    }

    public void setTotal_usd(String total_usd) {
        this.total_usd = total_usd;
    }

    /**
     * Per-coin row. total and freeze arrive as separate strings and are not derived from each
     * other here.
     */
    public static class AssetsListBean {
        /**
         * balance : 0.00000000
         * coin_symbol : BIX
         * BTCValue : 0.00000000
         * CNYValue : 0.00
         * USDValue : 0.00
         * total : 0.00000000
         * freeze : 0.00000000
         */

        private String balance;
        private String coin_symbol;
        /**
         * The field names must keep their exact case to match the JSON keys, since no
         * SerializedName is used.
         */
        private String BTCValue;
        private String CNYValue;
        private String USDValue;
        private String total;
        private String freeze;

        public String getBTCValue() {
            return BTCValue;
        }

        public String getBalance() {
            return balance;
        }

        public String getCNYValue() {
            return CNYValue;
        }

        public String getCoin_symbol() {
            return coin_symbol;
        }

        public String getFreeze() {
            return freeze;
        }

        public String getTotal() {
            return total;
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

        public void setCoin_symbol(String coin_symbol) {
            this.coin_symbol = coin_symbol;
        }

        public void setFreeze(String freeze) {
            this.freeze = freeze;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public void setUSDValue(String USDValue) {
            this.USDValue = USDValue;
        }
    }
}
