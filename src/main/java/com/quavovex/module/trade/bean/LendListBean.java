package com.quavovex.module.trade.bean;

import com.quavovex.www.quavovex_library.model.BaseModelBean;

import java.util.List;

/**
 * Holds a list of Result entries, each pairing a cmd string with its own coin list.
 */
public class LendListBean extends BaseModelBean {

    private List<Result> result;

    public List<Result> getResult() {
        return result;
    }

    public void setResult(List<Result> result) {
        this.result = result;
    }

    /**
     * Gson matches this nested result by key, apart from the outer result field.
     */
    public class Result {
        private String cmd;
        private List<LendTitleBean> result;

        public String getCmd() {
            return cmd;
        }

        public void setCmd(String cmd) {
            this.cmd = cmd;
        }

        public List<LendTitleBean> getResult() {
            return result;
        }

        public void setResult(List<LendTitleBean> result) {
            this.result = result;
        }
    }

    /**
     * Coin entry where coin_id is an int; a non-numeric id in the JSON fails parsing.
     */
    public class LendTitleBean {

        private int coin_id;
        private String coin_symbol;

        public int getCoin_id() {
            return coin_id;
        }

        public void setCoin_id(int coin_id) {
            this.coin_id = coin_id;
        }

        public String getCoin_symbol() {
            return coin_symbol;
        }

        public void setCoin_symbol(String coin_symbol) {
            this.coin_symbol = coin_symbol;
        }
    }
}
