package com.quavovex.module.trade.bean;

import com.quavovex.www.quavovex_library.model.BaseModelBean;

/**
 * Lending asset summary; the amounts stay as String to keep the server's decimal text exact.
 */
public class LendAssetsBean extends BaseModelBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * A non-static inner class, so each instance needs an enclosing LendAssetsBean; Gson creates
     * it while parsing the outer object.
     */
    public class ResultBean {

        private String balance;
        private String lend;
        private String lend_book;
        private String interest;
        private String interest_receipt;
        private String lend_receipt;

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public String getLend() {
            return lend;
        }

        public void setLend(String lend) {
            this.lend = lend;
        }

        public String getLend_book() {
            return lend_book;
        }

        public void setLend_book(String lend_book) {
            this.lend_book = lend_book;
        }

        public String getInterest() {
            return interest;
        }

        public void setInterest(String interest) {
            this.interest = interest;
        }

        public String getInterest_receipt() {
            return interest_receipt;
        }

        public void setInterest_receipt(String interest_receipt) {
            this.interest_receipt = interest_receipt;
        }

        public String getLend_receipt() {
            return lend_receipt;
        }

        public void setLend_receipt(String lend_receipt) {
            this.lend_receipt = lend_receipt;
        }
    }
}
