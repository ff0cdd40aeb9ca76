package com.quavovex.privolix.data;

/**
 * 数据类型
 *
 */
public enum DataType {
    /**
     * The first four entries carry their own visibility tags in these comments; only ACCOUNT is
     * marked private, the rest public.
     */
    ACCOUNT, // 账户数据（私有）
    MARKET, // 行情数据（公共）
    DEAL, // 成交数据（公共）
    DEPTH, // 深度数据（公共）
    KLINE, // K线数据（公共）
    FUND_RATE, //资金费率
    MARK_PRICE, //标记价格
    INDEX_PRICE, //指数价格
    TICKER; //实时
}
