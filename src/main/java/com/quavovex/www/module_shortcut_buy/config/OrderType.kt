package com.quavovex.www.module_shortcut_buy.config

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@IntDef(OrderType.TYPE_BUY, OrderType.TYPE_SELL)
@Retention(AnnotationRetention.SOURCE)
annotation class OrderType {
    companion object {
        /**
         * Values start at 1, so 0 is not a valid order type.
         */
        const val TYPE_BUY = 1 // 买入订单
        const val TYPE_SELL = 2 // 卖出订单
    }
}
