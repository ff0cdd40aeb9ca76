package com.quavovex.www.module_quavovex_account.ui.sendred.bean;

import java.util.List;

/**
 * Detail of one red packet: the sent packet, the list of claims, and aggregate usd and cny values.
 */
public class RedDetailBean {

    /**
     * diff_time is a long from the server; its unit is not given here.
     */
    private long diff_time;
    private String usd;
    private String cny;
    /**
     * Parsed into GenerateRedBean, so both beans must stay in sync with the same JSON shape.
     */
    private GenerateRedBean redpacketout;
    /**
     * May be null when the JSON omits the key; callers should check before iterating.
     */
    private List<RedpacketinBean> redpacketin;

    public long getDiff_time() {
        return diff_time;
    }

    public String getUsd() {
        return usd;
    }

    public void setUsd(String usd) {
        this.usd = usd;
    }

    public String getCny() {
        return cny;
    }

    public void setCny(String cny) {
        this.cny = cny;
    }

    public void setDiff_time(long diff_time) {
        this.diff_time = diff_time;
    }

    public GenerateRedBean getRedpacketout() {
        return redpacketout;
    }

    public void setRedpacketout(GenerateRedBean redpacketout) {
        this.redpacketout = redpacketout;
    }

    public List<RedpacketinBean> getRedpacketin() {
        return redpacketin;
    }

    public void setRedpacketin(List<RedpacketinBean> redpacketin) {
        this.redpacketin = redpacketin;
    }

    /**
     * One claim on the packet; amount is a double here while the other money fields stay strings.
     */
    public static class RedpacketinBean {

        private double amount;
        private String coin_symbol;
        private String usd;
        private String cny;
        private String account;
        private String create_time;

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public String getCoin_symbol() {
            return coin_symbol;
        }

        public void setCoin_symbol(String coin_symbol) {
            this.coin_symbol = coin_symbol;
        }

        public String getUsd() {
            return usd;
        }

        public void setUsd(String usd) {
            this.usd = usd;
        }

        public String getCny() {
            return cny;
        }

        public void setCny(String cny) {
            this.cny = cny;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }
    }
}
