package com.quavovex.www.quavovex_library.db;

import org.litepal.crud.LitePalSupport;

/**
 * 币币杠杆交易
 */
public class MarginTokenPair extends LitePalSupport {

    /**
     * Each row pairs a base coin with a quote currency by both id and symbol.
     */
    private int coin_id;
    private String coin_symbol;
    private int currency_id;
    private String currency_symbol;

    public int getCoin_id() {
        return coin_id;
    }

    public String getCoin_symbol() {
        return coin_symbol;
    }

    public int getCurrency_id() {
        return currency_id;
    }

    public String getCurrency_symbol() {
        return currency_symbol;
    }

    public void setCoin_id(int coin_id) {
        this.coin_id = coin_id;
    }

    public void setCoin_symbol(String coin_symbol) {
        this.coin_symbol = coin_symbol;
    }

    public void setCurrency_id(int currency_id) {
        this.currency_id = currency_id;
    }

    public void setCurrency_symbol(String currency_symbol) {
        this.currency_symbol = currency_symbol;
    }
}
