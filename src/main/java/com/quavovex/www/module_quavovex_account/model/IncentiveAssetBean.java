package com.quavovex.www.module_quavovex_account.model;

import com.quavovex.www.quavovex_library.model.BaseModelBean;

/**
 * Incentive asset response. The payload sits under result.
 */
public class IncentiveAssetBean extends BaseModelBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Amounts are kept as strings, so callers parse them and choose the precision themselves.
     */
    public static class ResultBean {

        private String balance;
        private String balance_locked;
        private String balance_locked_unfreeze;
        private String bondLock;

        public String getBalance() {
            return balance;
        }

        public String getBalance_locked() {
            return balance_locked;
        }

        public String getBalance_locked_unfreeze() {
            return balance_locked_unfreeze;
        }

        public String getBondLock() {
            return bondLock;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public void setBalance_locked(String balance_locked) {
            this.balance_locked = balance_locked;
        }

        public void setBalance_locked_unfreeze(String balance_locked_unfreeze) {
            this.balance_locked_unfreeze = balance_locked_unfreeze;
        }

        public void setBondLock(String bondLock) {
            this.bondLock = bondLock;
        }
    }
}
