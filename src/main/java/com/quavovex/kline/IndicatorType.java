package com.quavovex.kline;

/**
 * 指标类型
 */
public enum IndicatorType {
    MA_MAIN,//主视图-MA指标
    EMA_MAIN,//主视图-EMA指标
    BOLL_MAIN,//主视图-布林线

    /**
     * Marks that no main-chart indicator is selected.
     */
    NULL_MAIN,


    MA_VOLUME,//成交量MA指标
    MACD,
    RSI,
    BRAR,
    EMV,
    TRIX,
    MTM,
    DMA,
    ROC,
    CCI,
    WR,
    VR,
    OBV,
    PSY,
    KDJ,

    /**
     * Marks that no sub-chart indicator is selected.
     */
    NULL_OTHER,
}
