package com.quavovex.module.fund.bean;

/**
 * Each amount comes as a coin value plus CNY and USD conversions. The sample shows 8 decimals for
 * coin amounts and 2 for fiat.
 */
public class LendAssetsAllBean {

    /**
     * lend : 0.00000000
     * lend_cny : 0.00
     * lend_usd : 0.00
     * interest : 0.00000000
     * interest_cny : 0.00
     * interest_usd : 0.00
     */

    private String lend;
    private String lend_cny;
    private String lend_usd;
    private String interest;
    private String interest_cny;
    private String interest_usd;

    public String getInterest() {
        return interest;
    }

    public String getInterest_cny() {
        return interest_cny;
    }

    public String getInterest_usd() {
        return interest_usd;
    }

    public String getLend() {
        return lend;
    }

    public String getLend_cny() {
        return lend_cny;
    }

    public String getLend_usd() {
        return lend_usd;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public void setInterest_cny(String interest_cny) {
        this.interest_cny = interest_cny;
    }

    public void setInterest_usd(String interest_usd) {
        this.interest_usd = interest_usd;
    }

    public void setLend(String lend) {
        this.lend = lend;
    }

    public void setLend_cny(String lend_cny) {
        this.lend_cny = lend_cny;
    }

    public void setLend_usd(String lend_usd) {
        this.lend_usd = lend_usd;
    }
}
