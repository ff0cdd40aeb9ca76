package com.quavovex.www.quavovex_library.model;

import java.util.List;

/**
 * Response wrapper for a list of per-pair contract value rows.
 */
public class ContractVlueBean extends BaseModelBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * One row: the value and its offsets arrive as strings and are not parsed here.
     */
    public static class ResultBean {
        private String coin_symbol;
        private String createdAt;
        /**
         * The id is a primitive int, so a missing id reads as 0, not null.
         */
        private int id;
        private String normal_dx;
        private String offset_long;
        private String offset_normal;
        private String offset_short;
        private String pair;
        private String updatedAt;
        private String value;

        public String getCoin_symbol() {
            return coin_symbol;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public int getId() {
            return id;
        }

        public String getNormal_dx() {
            return normal_dx;
        }

        public String getOffset_long() {
            return offset_long;
        }

        public String getOffset_normal() {
            return offset_normal;
        }

        public String getOffset_short() {
            return offset_short;
        }

        public String getPair() {
            return pair;
        }

        public String getUpdatedAt() {
            return updatedAt;
        }

        public String getValue() {
            return value;
        }

        public void setCoin_symbol(String coin_symbol) {
            this.coin_symbol = coin_symbol;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setNormal_dx(String normal_dx) {
            this.normal_dx = normal_dx;
        }

        public void setOffset_long(String offset_long) {
            this.offset_long = offset_long;
        }

        public void setOffset_normal(String offset_normal) {
            this.offset_normal = offset_normal;
        }

        public void setOffset_short(String offset_short) {
            this.offset_short = offset_short;
        }

        public void setPair(String pair) {
            this.pair = pair;
        }

        public void setUpdatedAt(String updatedAt) {
            this.updatedAt = updatedAt;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
