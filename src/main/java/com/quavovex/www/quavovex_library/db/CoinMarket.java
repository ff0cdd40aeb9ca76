package com.quavovex.www.quavovex_library.db;

import org.litepal.crud.LitePalSupport;

/**
 * LitePal-persisted market row for one coin/currency pair. Every figure is kept as a string and is
 * neither parsed nor checked here.
 */
public class CoinMarket  extends LitePalSupport {
    private String amount;
    private String change;
    private int coinId;
    private String coin_symbol;
    private String currency_symbol;
    private long id;
    private String percent;
    private String last;
    private String high;
    private String low;
    private String vol24H;

    /**
     * last, high and low are each stored three times: without a suffix, with _cny and with _usd.
     * Each copy is set on its own, and nothing in this class keeps them consistent.
     */
    private String last_cny;
    private String high_cny;
    private String low_cny;

    private String last_usd;
    private String high_usd;
    private String low_usd;

    public String getAmount() {
        return this.amount;
    }

    public String getChange() {
        return this.change;
    }

    public int getCoinId() {
        return this.coinId;
    }

    public String getCoin_symbol() {
        return this.coin_symbol;
    }

    public String getCurrency_symbol() {
        return this.currency_symbol;
    }


    public long getId() {
        return this.id;
    }

    public String getPercent() {
        return this.percent;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setChange(String change) {
        this.change = change;
    }

    public void setCoinId(int coinId) {
        this.coinId = coinId;
    }

    public void setCoin_symbol(String coin_symbol) {
        this.coin_symbol = coin_symbol;
    }

    public void setCurrency_symbol(String currency_symbol) {
        this.currency_symbol = currency_symbol;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public String getLast() {
        return last;
    }

    public void setLast(String last) {
        this.last = last;
    }

    public String getHigh() {
        return high;
    }

    public void setHigh(String high) {
        this.high = high;
    }

    public String getLow() {
        return low;
    }

    public void setLow(String low) {
        this.low = low;
    }

    public String getLast_cny() {
        return last_cny;
    }

    public void setLast_cny(String last_cny) {
        this.last_cny = last_cny;
    }

    public String getHigh_cny() {
        return high_cny;
    }

    public void setHigh_cny(String high_cny) {
        this.high_cny = high_cny;
    }

    public String getLow_cny() {
        return low_cny;
    }

    public void setLow_cny(String low_cny) {
        this.low_cny = low_cny;
    }

    public String getLast_usd() {
        return last_usd;
    }

    public void setLast_usd(String last_usd) {
        this.last_usd = last_usd;
    }

    public String getHigh_usd() {
        return high_usd;
    }

    public void setHigh_usd(String high_usd) {
        this.high_usd = high_usd;
    }

    public String getLow_usd() {
        return low_usd;
    }

    public void setLow_usd(String low_usd) {
        this.low_usd = low_usd;
    }

    public String getVol24H() {
        return vol24H;
    }

    public void setVol24H(String vol24H) {
        this.vol24H = vol24H;
    }
}
