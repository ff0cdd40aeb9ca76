package com.quavovex.module.fund.bean;

/**
 * Per-coin average deposit and withdraw times stored as longs; the unit is not stated here, and a
 * missing value reads as 0.
 */
public class TransferCoinConfig {
    private String coin_symbol;
    private long deposit_avg_spent;
    private long withdraw_avg_spent;

    public String getCoin_symbol() {
        return coin_symbol;
    }

    public long getDeposit_avg_spent() {
        return deposit_avg_spent;
    }

    public long getWithdraw_avg_spent() {
        return withdraw_avg_spent;
    }

    public void setCoin_symbol(String coin_symbol) {
        this.coin_symbol = coin_symbol;
    }

    public void setDeposit_avg_spent(long deposit_avg_spent) {
        this.deposit_avg_spent = deposit_avg_spent;
    }

    public void setWithdraw_avg_spent(long withdraw_avg_spent) {
        this.withdraw_avg_spent = withdraw_avg_spent;
    }
}
