package com.quavovex.www.quavovex_library.db;

import org.litepal.crud.LitePalSupport;

/**
 * Stored exchange rate of one coin symbol (price as text), so rates are known before the first
 * rate request returns.
 */
public class RateBean extends LitePalSupport {

    private long id;
    private String symbol;
    private String price;

    public long getId() {
        return id;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
