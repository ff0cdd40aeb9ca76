package com.quavovex.privolix.core;

public final class Constants {
    /**
     * Android device flag and USDT-M flag are both "4", so the two must not be told apart by
     * value.
     */
    public static final String FLAG_ANDROID_DEVICE = "4";
    public static final String FLAG_USDT_M = "4";
    public static final String FLAG_COIN_M = "5";
    public static final String FLAG_FUND_RATE = "FUND";
    public static final String FLAG_TAG_PRICE = "TAGPRICE";

    public static final String FORMAT_CHANNEL_MARKET = "ALL_ALL_market";
    public static final String FORMAT_CHANNEL_ACCOUNT = "ALL_ALL_login";
    /**
     * Placeholders are filled in order; for example "%s_%s_kline_%s" becomes A_B_kline_C.
     */
    public static final String FORMAT_CHANNEL_KLINE = "%s_%s_kline_%s";
    public static final String FORMAT_CHANNEL_TICKER = "%s_%s_ticker";
    public static final String FORMAT_CHANNEL_DEPTH = "%s_%s_depth";
    public static final String FORMAT_CHANNEL_DEAL = "%s_%s_deals";
    public static final String FORMAT_CHANNEL_INDEX_PRICE = "%s_%s_indexMarket";
    /**
     * The mark-price and funding-rate channels append TAGPRICE or FUND to the second part and
     * always use the 1min K-line.
     */
    public static final String FORMAT_CHANNEL_MARK_PRICE = "%s_%sTAGPRICE_kline_1min";
    public static final String FORMAT_CHANNEL_FUND_RATE = "%s_%sFUND_kline_1min";

    public static final String LINE = "_";
    /**
     * 全量数据
     */
    public static final int FLAG_WEB_SOCKET_FULL_AMOUNT_DATA = 0;
    /**
     * 增量数据
     */
    public static final int FLAG_WEB_SOCKET_INCREMENTAL_DATA = 1;
}
