package com.quavovex.module.fund.sydavan.v2.bean;

import java.util.List;

/**
 * Holds one page of card rewards. The accessors are named getBuyList/setBuyList while the field is
 * profitList, so field-based and accessor-based mapping read different keys.
 */
public class CardRewardsBean {
    private List<CardRewardsItemBean> profitList;
    private String total;
    public List<CardRewardsItemBean> getBuyList() {
        return profitList;
    }

    public String getTotal() {
        return total;
    }

    public void setBuyList(List<CardRewardsItemBean> profitList) {
        this.profitList = profitList;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    /**
     * One reward entry. card_id and user_card_id are Integer here, but CardApplyItemBean keeps
     * card_id as a String, so values do not compare directly across the two.
     */
    public static class CardRewardsItemBean {
        private Integer card_id;
        private Integer card_type;
        private String coin_symbol;
        private String createdAt;
        private String face_value;
        private String id;
        /**
         * log_time is a boxed Long and stays null when absent; unboxing it then throws.
         */
        private Long log_time;
        private String profit;
        /**
         * status is a boxed Integer, so comparing it with == against another Integer compares
         * references outside the small cached range; use equals or unbox after a null check.
         */
        private Integer status;
        private String updatedAt;
        private Integer user_card_id;
        private String user_id;

        public Integer getCard_id() {
            return card_id;
        }

        public Integer getCard_type() {
            return card_type;
        }

        public String getCoin_symbol() {
            return coin_symbol;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public String getFace_value() {
            return face_value;
        }

        public String getId() {
            return id;
        }

        public Long getLog_time() {
            return log_time;
        }

        public String getProfit() {
            return profit;
        }

        public Integer getStatus() {
            return status;
        }

        public String getUpdatedAt() {
            return updatedAt;
        }

        public Integer getUser_card_id() {
            return user_card_id;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setCard_id(Integer card_id) {
            this.card_id = card_id;
        }

        public void setCard_type(Integer card_type) {
            this.card_type = card_type;
        }

        public void setCoin_symbol(String coin_symbol) {
            this.coin_symbol = coin_symbol;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public void setFace_value(String face_value) {
            this.face_value = face_value;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLog_time(Long log_time) {
            this.log_time = log_time;
        }

        public void setProfit(String profit) {
            this.profit = profit;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }

        public void setUpdatedAt(String updatedAt) {
            this.updatedAt = updatedAt;
        }

        public void setUser_card_id(Integer user_card_id) {
            this.user_card_id = user_card_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }
    }
}
