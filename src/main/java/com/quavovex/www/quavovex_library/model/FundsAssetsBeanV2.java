package com.quavovex.www.quavovex_library.model;

import com.quavovex.www.quavovex_library.network.v2.BaseModelBeanV2;

import java.util.List;

/**
 * Response payload for the funds asset summary; the wrapped result carries per-coin rows plus
 * account totals in three currencies.
 */
public class FundsAssetsBeanV2 extends BaseModelBeanV2<FundsAssetsBeanV2.ResultBean> {

    public static class ResultBean {

        /**
         * Field names match the JSON keys verbatim, so renaming any field breaks deserialization
         * of this payload.
         */
        private List<AssetsListBean> assets_list;
        /**
         * Totals and per-coin values are kept as strings so callers parse them with BigDecimal and
         * no precision is lost.
         */
        private String total_btc;
        private String total_cny;
        private String total_usd;

        /**
         * One coin row. FundsCoinListBeanV2.ResultBean.copty reads every getter here, so new
         * fields must be copied there as well.
         */
        public static class AssetsListBean {

            private String BTCValue;
            private String CNYValue;
            private String USDValue;
            private String balance;
            private String coin_symbol;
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

            public void setUSDValue(String USDValue) {
                this.USDValue = USDValue;
            }
        }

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
    }

}
