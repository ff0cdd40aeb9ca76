package com.quavovex.www.quavovex_library.widget.coin;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

/**
 * 历史选择币种的本地存储记录
 */
public class HistoryCoinDB extends LitePalSupport {

    /**
     * flag is area + "_" + symbol, so each (area, symbol) pair is stored only once.
     */
    @Column(unique = true)
    private String flag;

    @Column(defaultValue = "TRADE")
    public String area;
    public String symbol;

    /**
     * ignore = true keeps these constants and the display-only fields below out of the table.
     */
    @Column(ignore = true)
    public static String ASSETS = "ASSETS";
    @Column(ignore = true)
    public static String PRODUCT = "PRODUCT";
    @Column(ignore = true)
    public static String TRADE = "TRADE";

    public HistoryCoinDB(String area, String symbol) {
        this.area = area;
        this.symbol = symbol;
        this.flag = area + "_" + symbol;
    }

    /**
     * page_type, enable_deposit and enable_withdraw are filled at display time and are never
     * persisted.
     */
    @Column(ignore = true)
    public int page_type;
    @Column(ignore = true)
    public int enable_deposit;
    @Column(ignore = true)
    public int enable_withdraw;
}
