package com.quavovex.www.quavovex_library.bean;

/**
 * Display alias for a trading symbol.
 */
public class SymbolAliasBean {
    /**
     * alias : BTC
     * name : BTC
     * symbol : BTC
     */

    public String alias;
    public String name;
    public String symbol;

}
