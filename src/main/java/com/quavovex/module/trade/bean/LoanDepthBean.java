package com.quavovex.module.trade.bean;

import com.quavovex.www.quavovex_library.model.BaseModelBean;

import java.util.List;

/**
 * Loan depth response holding trade history, lend-side levels and borrow-side levels.
 */
public class LoanDepthBean extends BaseModelBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Each list stays null when its key is missing from the response.
     */
    public static class ResultBean {
        private List<HistoryBean> history;
        private List<LendBean> lend;
        private List<BorrowBean> borrow;

        public List<HistoryBean> getHistory() {
            return history;
        }

        public void setHistory(List<HistoryBean> history) {
            this.history = history;
        }

        public List<LendBean> getLend() {
            return lend;
        }

        public void setLend(List<LendBean> lend) {
            this.lend = lend;
        }

        public List<BorrowBean> getBorrow() {
            return borrow;
        }

        public void setBorrow(List<BorrowBean> borrow) {
            this.borrow = borrow;
        }

        /**
         * A past loan record; amount and interest_rate are doubles here, while the depth levels
         * below keep them as String.
         */
        public static class HistoryBean {

            private double amount;
            private double interest_rate;
            private String createdAt;

            public double getAmount() {
                return amount;
            }

            public void setAmount(double amount) {
                this.amount = amount;
            }

            public double getInterest_rate() {
                return interest_rate;
            }

            public void setInterest_rate(double interest_rate) {
                this.interest_rate = interest_rate;
            }

            public String getCreatedAt() {
                return createdAt;
            }

            public void setCreatedAt(String createdAt) {
                this.createdAt = createdAt;
            }
        }

        /**
         * One lend-side depth level; loanable and total are kept as decimal strings.
         */
        public static class LendBean {

            private String interest_rate;
            private String loanable;
            /**
             * An int count read from the JSON key "number".
             */
            private int number;
            private String total;

            public String getInterest_rate() {
                return interest_rate;
            }

            public void setInterest_rate(String interest_rate) {
                this.interest_rate = interest_rate;
            }

            public String getLoanable() {
                return loanable;
            }

            public void setLoanable(String loanable) {
                this.loanable = loanable;
            }

            public String getTotal() {
                return total;
            }

            public void setTotal(String total) {
                this.total = total;
            }

            public int getNumber() {
                return number;
            }

            public void setNumber(int number) {
                this.number = number;
            }
        }

        /**
         * One borrow-side depth level; it has no loanable field, unlike LendBean.
         */
        public static class BorrowBean {

            private String total;
            private String interest_rate;
            private int number;

            public String getTotal() {
                return total;
            }

            public void setTotal(String total) {
                this.total = total;
            }

            public String getInterest_rate() {
                return interest_rate;
            }

            public void setInterest_rate(String interest_rate) {
                this.interest_rate = interest_rate;
            }

            public int getNumber() {
                return number;
            }

            public void setNumber(int number) {
                this.number = number;
            }
        }
    }
}
