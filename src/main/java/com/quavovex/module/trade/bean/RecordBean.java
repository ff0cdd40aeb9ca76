package com.quavovex.module.trade.bean;

import com.quavovex.www.quavovex_library.model.BaseModelBean;

import java.util.List;

/**
 * Record list response; numPayment and numPending are top-level counts kept beside the paged
 * result.
 */
public class RecordBean extends BaseModelBean {

    private int numPayment;
    private int numPending;
    private Result result;

    public int getNumPayment() {
        return numPayment;
    }

    public int getNumPending() {
        return numPending;
    }

    public Result getResult() {
        return result;
    }

    public void setNumPayment(int numPayment) {
        this.numPayment = numPayment;
    }

    public void setNumPending(int numPending) {
        this.numPending = numPending;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    /**
     * Non-static inner class, so every instance is bound to an enclosing RecordBean; it cannot be
     * built on its own with new Result().
     */
    public class Result {

        private int count;
        private List<Items> items;
        private int page;
        /**
         * Symbols that come with this page of the response, kept as a list of plain strings.
         */
        private List<String> validSymbols;

        public int getCount() {
            return count;
        }

        public List<Items> getItems() {
            return items;
        }

        public int getPage() {
            return page;
        }

        public List<String> getValidSymbols() {
            return validSymbols;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setItems(List<Items> items) {
            this.items = items;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public void setValidSymbols(List<String> validSymbols) {
            this.validSymbols = validSymbols;
        }
    }

    /**
     * Also a non-static inner class; a deserializer must create it through an enclosing RecordBean
     * instance.
     */
    public class Items {

        /**
         * The amounts and interest_rate are doubles, so large or very precise values may be
         * rounded; fee, insurance and interest are strings and keep their text as sent.
         */
        private double amount;
        private double amount_finish;
        private double amount_receipt;
        private int coin_id;
        private String coin_symbol;
        private String createdAt;
        private String expireAt;
        private String fee;
        private int id;
        private String insurance;
        private String interest;
        private double interest_rate;
        private double interest_receipt;
        private int period;
        /**
         * status, type and period fall back to 0 when missing, the same as an explicit zero.
         */
        private int status;
        private int type;

        public double getAmount() {
            return amount;
        }

        public double getAmount_finish() {
            return amount_finish;
        }

        public double getAmount_receipt() {
            return amount_receipt;
        }

        public int getCoin_id() {
            return coin_id;
        }

        public String getCoin_symbol() {
            return coin_symbol;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public String getExpireAt() {
            return expireAt;
        }

        public String getFee() {
            return fee;
        }

        public int getId() {
            return id;
        }

        public String getInsurance() {
            return insurance;
        }

        public String getInterest() {
            return interest;
        }

        public double getInterest_rate() {
            return interest_rate;
        }

        public double getInterest_receipt() {
            return interest_receipt;
        }

        public int getPeriod() {
            return period;
        }

        public int getStatus() {
            return status;
        }

        public int getType() {
            return type;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public void setAmount_finish(double amount_finish) {
            this.amount_finish = amount_finish;
        }

        public void setAmount_receipt(double amount_receipt) {
            this.amount_receipt = amount_receipt;
        }

        public void setCoin_id(int coin_id) {
            this.coin_id = coin_id;
        }

        public void setCoin_symbol(String coin_symbol) {
            this.coin_symbol = coin_symbol;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public void setExpireAt(String expireAt) {
            this.expireAt = expireAt;
        }

        public void setFee(String fee) {
            this.fee = fee;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setInsurance(String insurance) {
            this.insurance = insurance;
        }

        public void setInterest(String interest) {
            this.interest = interest;
        }

        public void setInterest_rate(double interest_rate) {
            this.interest_rate = interest_rate;
        }

        public void setInterest_receipt(double interest_receipt) {
            this.interest_receipt = interest_receipt;
        }

        public void setPeriod(int period) {
            this.period = period;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
