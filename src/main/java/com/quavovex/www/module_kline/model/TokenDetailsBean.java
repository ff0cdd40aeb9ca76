package com.quavovex.www.module_kline.model;

import com.quavovex.www.quavovex_library.model.BaseModelBean;

import java.util.List;

/**
 * Response wrapper holding a list of command results, each carrying one token's descriptive data.
 */
public class TokenDetailsBean extends BaseModelBean {

    private List<ResultBeanX> result;

    public List<ResultBeanX> getResult() {
        return result;
    }

    public void setResult(List<ResultBeanX> result) {
        this.result = result;
    }

    /**
     * Pairs a command name with its result payload, so a caller can match entries by cmd.
     */
    public static class ResultBeanX {

        private String cmd;
        private ResultBean result;

        public String getCmd() {
            return cmd;
        }

        public void setCmd(String cmd) {
            this.cmd = cmd;
        }

        public ResultBean getResult() {
            return result;
        }

        public void setResult(ResultBean result) {
            this.result = result;
        }

        /**
         * Token details; price and supply_time stay as Strings, while total_amount and
         * supply_amount are doubles and default to 0 when absent.
         */
        public static class ResultBean {

            private String name;
            private String coin_symbol;
            private String icon_url;
            private String price;
            private double total_amount;
            private String forbid_info;
            private String describe_summary;
            private String describe_url;
            private double supply_amount;
            private String supply_time;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getCoin_symbol() {
                return coin_symbol;
            }

            public void setCoin_symbol(String coin_symbol) {
                this.coin_symbol = coin_symbol;
            }

            public String getIcon_url() {
                return icon_url;
            }

            public void setIcon_url(String icon_url) {
                this.icon_url = icon_url;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public double getTotal_amount() {
                return total_amount;
            }

            public void setTotal_amount(double total_amount) {
                this.total_amount = total_amount;
            }

            public String getForbid_info() {
                return forbid_info;
            }

            public void setForbid_info(String forbid_info) {
                this.forbid_info = forbid_info;
            }

            public String getDescribe_summary() {
                return describe_summary;
            }

            public void setDescribe_summary(String describe_summary) {
                this.describe_summary = describe_summary;
            }

            public String getDescribe_url() {
                return describe_url;
            }

            public void setDescribe_url(String describe_url) {
                this.describe_url = describe_url;
            }

            public double getSupply_amount() {
                return supply_amount;
            }

            public void setSupply_amount(double supply_amount) {
                this.supply_amount = supply_amount;
            }

            public String getSupply_time() {
                return supply_time;
            }

            public void setSupply_time(String supply_time) {
                this.supply_time = supply_time;
            }
        }
    }
}
