package com.quavovex.module.fund.bean;

import com.quavovex.www.quavovex_library.utils.BigDecimalUtils;

import java.math.BigDecimal;

/**
 * Plain JSON bean; every amount field is a decimal string and may be null when the key is absent.
 */
public class LendAssetsListBean {
    /**
         * coin_symbol : USDT
         */
        private String coin_symbol;
        /**
         * lendall : 0.00000000
         */

        private String lendall;
        /**
         * lended : 0.00000000
         */

        private String lended;
        /**
         * interest_receipt : 0.00000000
         */

        private String interest_receipt;
        /**
         * interest : 0.00000000
         */

        private String interest;
        /**
         * lendcan : 0.00000000
         */

        private String lendcan;
        /**
         * lendnot : 0.00000000
         */

        private String lendnot;

        public String getCoin_symbol() {
            return coin_symbol;
        }

        /**
         * Derived as lendall minus lendnot, with null or unparsable values read through
         * getBigDecimalSafe. For lendall "10" and lendnot "3.5" it returns 6.5. The result can be
         * negative if lendnot exceeds lendall.
         */
        public BigDecimal getDeal() {
            return BigDecimalUtils.INSTANCE.getBigDecimalSafe(lendall).subtract(BigDecimalUtils.INSTANCE.getBigDecimalSafe(lendnot));
        }

        public String getInterest() {
            return interest;
        }

        public String getInterest_receipt() {
            return interest_receipt;
        }

        public String getLendall() {
            return lendall;
        }

        public String getLendcan() {
            return lendcan;
        }

        public String getLended() {
            return lended;
        }

        public String getLendnot() {
            return lendnot;
        }

        public void setCoin_symbol(String coin_symbol) {
            this.coin_symbol = coin_symbol;
        }

        public void setInterest(String interest) {
            this.interest = interest;
        }

        public void setInterest_receipt(String interest_receipt) {
            this.interest_receipt = interest_receipt;
        }

        public void setLendall(String lendall) {
            this.lendall = lendall;
        }

        public void setLendcan(String lendcan) {
            this.lendcan = lendcan;
        }

        public void setLended(String lended) {
            this.lended = lended;
        }

        public void setLendnot(String lendnot) {
            this.lendnot = lendnot;
        }
    }
