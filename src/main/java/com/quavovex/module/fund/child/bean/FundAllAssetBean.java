package com.quavovex.module.fund.child.bean;

import com.quavovex.www.quavovex_library.model.BaseModelBean;

/**
 * Response wrapper for the combined total of all assets; result is null if the response carried no
 * body.
 */
public class FundAllAssetBean extends BaseModelBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Totals are kept as strings, as received, in CNY, USD and BTC.
     */
    public static class ResultBean {

        private String total_cny;
        private String total_usd;
        private String total_btc;

        public String getTotal_cny() {
            return this.total_cny;
        }

        public void setTotal_cny(String total_cny) {
            this.total_cny = total_cny;
        }

        public String getTotal_usd() {
            return this.total_usd;
        }

        public void setTotal_usd(String total_usd) {
            this.total_usd = total_usd;
        }

        public String getTotal_btc() {
            return this.total_btc;
        }

        public void setTotal_btc(String total_btc) {
            this.total_btc = total_btc;
        }
    }
}
