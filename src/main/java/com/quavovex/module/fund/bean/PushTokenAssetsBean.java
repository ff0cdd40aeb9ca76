package com.quavovex.module.fund.bean;

import java.util.Map;

/**
 * Pushed asset snapshot: credit is nested by two string keys per CreditBean, and normal maps one
 * string key to a NormalBean.
 */
public class PushTokenAssetsBean {

    /**
     * Outer and inner keys are both strings; a missing key yields null from the map rather than an
     * empty entry.
     */
    private Map<String, Map<String, CreditBean>> credit;
    private Map<String, NormalBean> normal;

    public Map<String, Map<String, CreditBean>> getCredit() {
        return credit;
    }

    public Map<String, NormalBean> getNormal() {
        return normal;
    }

    public void setCredit(Map<String, Map<String, CreditBean>> credit) {
        this.credit = credit;
    }

    public void setNormal(Map<String, NormalBean> normal) {
        this.normal = normal;
    }

    /**
     * Balance and freeze arrive as strings, so callers parse them before doing arithmetic.
     */
    public static class CreditBean {
        private String balance;
        private String freeze;

        public String getBalance() {
            return balance;
        }

        public String getFreeze() {
            return freeze;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public void setFreeze(String freeze) {
            this.freeze = freeze;
        }
    }

    /**
     * Adds total_balance next to balance and freeze, carried as a string with its JSON field name
     * as the Java name.
     */
    public static class NormalBean {
        private String balance;
        private String freeze;
        private String total_balance;

        public String getBalance() {
            return balance;
        }

        public String getFreeze() {
            return freeze;
        }

        public String getTotal_balance() {
            return total_balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public void setFreeze(String freeze) {
            this.freeze = freeze;
        }

        public void setTotal_balance(String total_balance) {
            this.total_balance = total_balance;
        }
    }
}
