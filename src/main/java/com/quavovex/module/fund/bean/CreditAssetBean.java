package com.quavovex.module.fund.bean;

import com.quavovex.www.quavovex_library.model.BaseModelBean;

import java.util.List;

/**
 * Despite the single-object sample below, result is parsed as a list of cmd and result pairs.
 */
public class CreditAssetBean extends BaseModelBean{

//    {
//        "cmd": "credit_asset/assets",
//            "result": {
//                    "total_btc": "0.00000000",
//                    "total_cny": "0.00",
//                    "total_usd": "0.00",
//                    "total_cross_btc": "0.00000000",
//                    "total_isolated_btc": "0.00000000",
//                    "total_cross_cny": "0.00",
//                    "total_cross_usd": "0.00",
//                    "total_isolated_cny": "0.00",
//                    "total_isolated_usd": "0.00"
//            }
//    }

    private List<Result> result;

    public List<Result> getResult() {
        return result;
    }

    public void setResult(List<Result> result) {
        this.result = result;
    }

    /**
     * Non-static inner class; Gson instantiates it without an outer CBBLockBean reference, so it
     * must not touch outer members.
     */
    public class Result {
        private String cmd;
        private CreditAssetResult result;

        public String getCmd() {
            return cmd;
        }

        public void setCmd(String cmd) {
            this.cmd = cmd;
        }

        public CreditAssetResult getResult() {
            return result;
        }

        public void setResult(CreditAssetResult result) {
            this.result = result;
        }
    }

    /**
     * Only the cross and isolated totals have zero-string defaults. A missing total_btc, total_cny
     * or total_usd stays null, so callers must handle null for those three.
     */
    public class CreditAssetResult {
        private String total_btc;
        private String total_cny;
        private String total_usd;
        /**
         * These defaults remain only when the key is absent, since an explicit JSON null
         * overwrites them.
         */
        private String total_cross_btc = "0.00000000";
        private String total_isolated_btc = "0.00000000";
        private String total_cross_cny = "0.00";
        private String total_cross_usd = "0.00";
        private String total_isolated_cny = "0.00";
        private String total_isolated_usd ="0.00";

        public String getTotal_btc() {
            return total_btc;
        }

        public void setTotal_btc(String total_btc) {
            this.total_btc = total_btc;
        }

        public String getTotal_cny() {
            return total_cny;
        }

        public void setTotal_cny(String total_cny) {
            this.total_cny = total_cny;
        }

        public String getTotal_usd() {
            return total_usd;
        }

        public void setTotal_usd(String total_usd) {
            this.total_usd = total_usd;
        }

        public String getTotal_cross_btc() {
            return total_cross_btc;
        }

        public void setTotal_cross_btc(String total_cross_btc) {
            this.total_cross_btc = total_cross_btc;
        }

        public String getTotal_isolated_btc() {
            return total_isolated_btc;
        }

        public void setTotal_isolated_btc(String total_isolated_btc) {
            this.total_isolated_btc = total_isolated_btc;
        }

        public String getTotal_cross_cny() {
            return total_cross_cny;
        }

        public void setTotal_cross_cny(String total_cross_cny) {
            this.total_cross_cny = total_cross_cny;
        }

        public String getTotal_cross_usd() {
            return total_cross_usd;
        }

        public void setTotal_cross_usd(String total_cross_usd) {
            this.total_cross_usd = total_cross_usd;
        }

        public String getTotal_isolated_cny() {
            return total_isolated_cny;
        }

        public void setTotal_isolated_cny(String total_isolated_cny) {
            this.total_isolated_cny = total_isolated_cny;
        }

        public String getTotal_isolated_usd() {
            return total_isolated_usd;
        }

        public void setTotal_isolated_usd(String total_isolated_usd) {
            this.total_isolated_usd = total_isolated_usd;
        }
    }
}
