package com.quavovex.module.trade.bot.widget

interface ICTAParamsSetting {
    fun getCurrentValue(): String

    fun getParamName(): String

    fun setRecommendParam(value: Any)
}
