package com.quavovex.module.fund.bean

class MarginCrossAssetHearBean {
    /**
     * These three stay null until assigned, unlike the Bit fields below, which start as "0.0000".
     */
    var rmbMony: String? = null
    var rmbMonyBorrow: String? = null
    var rmbMonyValue: String? = null

    /**
     * 颜色
     */
    var colorId = 0

    var type = 0

    /**
     * 单位
     */
    var unit = "BTC"

    /**
     * 总值
     */
    var totalBit = "0.0000"

    /**
     * 已借
     */
    var borrowBit = "0.0000"

    /**
     * 可用
     */
    var valueBit = "0.0000"

    /**
     * This holds a string and starts as "0", not the "0.0000" form of the amounts.
     */
    var margin_radio = "0"
}
