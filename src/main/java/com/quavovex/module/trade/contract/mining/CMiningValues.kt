package com.quavovex.module.trade.contract.mining

object CMiningValues {
    /**
     * Hardcoded values shared by the mining screens.
     */
    val TOKEN = "BIX_1"
    val DIGIT = 4
    val DEFAULT_TIME = "2019-11-28T07:00:00.000Z"
    /**
     * MiningView overwrites this mutable value, and getRemainDays reads it.
     */
    var END_TIME = DEFAULT_TIME
    val MINING_RULE = "https://support.example/hc/%s/articles/360034896533"
}
