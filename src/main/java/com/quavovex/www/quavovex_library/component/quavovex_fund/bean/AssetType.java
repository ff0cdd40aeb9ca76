package com.quavovex.www.quavovex_library.component.quavovex_fund.bean;

/**
 * Values are distinct powers of two, so they can be combined and tested as bit flags.
 */
public class AssetType {
    public static final int WALLET = 1;
    public static final int TOKEN = 2;
    public static final int MARGIN = 4;
    public static final int CONTRACT = 8;
    public static final int DELIVERY_CONTRACT = 16;
    public static final int DEFAULT = 32;
    public static final int INVESTMENT = 64; //投理财
    /**
     * BOT is 256 and MARGIN_CROSS is 128; keep both unique bits when adding types.
     */
    public static final int BOT = 256;
    public static final int MARGIN_CROSS = 128; //全仓
}
