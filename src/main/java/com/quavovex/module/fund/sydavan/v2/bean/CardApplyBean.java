package com.quavovex.module.fund.sydavan.v2.bean;

import java.util.List;

/**
 * Holds one page of applied cards. The list is exposed as getBuyList/setBuyList while the field is
 * applyList, so code that maps properties by accessor names sees "buyList", whereas field-based
 * mapping sees "applyList"; renaming either side changes which key is read.
 */
public class CardApplyBean {
    private List<CardApplyItemBean> applyList;
    private String total;

    /**
     * Returns the stored list itself, so callers that modify it change this bean; it is null until
     * set.
     */
    public List<CardApplyItemBean> getBuyList() {
        return applyList;
    }

    /**
     * The total is kept as the raw string given, with no parsing or check that it matches the list
     * size.
     */
    public String getTotal() {
        return total;
    }

    public void setBuyList(List<CardApplyItemBean> applyList) {
        this.applyList = applyList;
    }

    public void setTotal(String total) {
        this.total = total;
    }


    /**
     * One applied card. card_id and id are strings here, while the rewards and money card beans
     * use Integer for card_id, so ids cannot be compared across these types without conversion.
     */
    public static class CardApplyItemBean {

        private String card_id;
        private Integer card_type;
        private String card_value;
        private String coin_symbol;
        private String createdAt;
        /**
         * end_time and next_time are boxed Long values, so an absent value stays null and unboxing
         * it throws.
         */
        private Long end_time;
        private String id;
        private Long next_time;
        private String profit;
        private Integer status;
        private String updatedAt;
        private String user_id;

        public String getCard_id() {
            return card_id;
        }

        public Integer getCard_type() {
            return card_type;
        }

        public String getCard_value() {
            return card_value;
        }

        public String getCoin_symbol() {
            return coin_symbol;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public Long getEnd_time() {
            return end_time;
        }

        public String getId() {
            return id;
        }

        public Long getNext_time() {
            return next_time;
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

        public String getUser_id() {
            return user_id;
        }

        public void setCard_id(String card_id) {
            this.card_id = card_id;
        }

        public void setCard_type(Integer card_type) {
            this.card_type = card_type;
        }

        public void setCard_value(String card_value) {
            this.card_value = card_value;
        }

        public void setCoin_symbol(String coin_symbol) {
            this.coin_symbol = coin_symbol;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public void setEnd_time(Long end_time) {
            this.end_time = end_time;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setNext_time(Long next_time) {
            this.next_time = next_time;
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

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }
    }
}
