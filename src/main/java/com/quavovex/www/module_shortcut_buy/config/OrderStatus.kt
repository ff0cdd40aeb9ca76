package com.quavovex.www.module_shortcut_buy.config

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * 订单状态定义
 */
@IntDef(
    OrderStatus.PAYABLE_BUY,
    OrderStatus.RELEASE_BUY,
    OrderStatus.COMPLETE_BUY,
    OrderStatus.CANCEL_BUY,
    OrderStatus.APPEAL_BUY,
    OrderStatus.FAILED_BUY,
    OrderStatus.PAYABLE_SELL,
    OrderStatus.RELEASE_SELL,
    OrderStatus.COMPLETE_SELL,
    OrderStatus.CANCEL_SELL,
    OrderStatus.APPEAL_SELL,
    OrderStatus.FAILED_SELL,
    OrderStatus.FORCE_TRANSACTION_BUY,
    OrderStatus.FORCE_CANCEL_BUY,
    OrderStatus.FORCE_TRANSACTION_SELL,
    OrderStatus.FORCE_CANCEL_SELL,
    OrderStatus.CUSTOMER_CANCEL,
    OrderStatus.BUSINESS_CANCEL
)
/**
 * Source retention: the annotation only checks values at compile time and is absent at run time.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class OrderStatus {
    companion object {
        /**
         * Buy states are 1 to 6 and the matching sell states are 7 to 12, so adding 6 turns a buy
         * state into its sell state.
         */
        const val PAYABLE_BUY = 1 // 买方待付款
        const val RELEASE_BUY = 2 // 买方待释放
        const val COMPLETE_BUY = 3 // 买方已完成
        const val CANCEL_BUY = 4 // 买方已取消
        const val APPEAL_BUY = 5 // 买方申诉中
        const val FAILED_BUY = 6 // 买方失败
        const val PAYABLE_SELL = 7 // 卖方待付款
        const val RELEASE_SELL = 8 // 卖方待释放
        const val COMPLETE_SELL = 9 // 卖方已完成
        const val CANCEL_SELL = 10 // 卖方已取消
        const val APPEAL_SELL = 11 // 卖方申诉中
        const val FAILED_SELL = 12// 卖方失败
        const val FORCE_TRANSACTION_BUY = 13 // 已强制交易（买家）
        const val FORCE_CANCEL_BUY = 14 // 已强制取消（买家）
        const val FORCE_TRANSACTION_SELL = 15 // 已强制交易（卖家）
        const val FORCE_CANCEL_SELL = 16 // 已强制取消（卖家）
        /**
         * 17 and 18 both mean cancelled; the name records which party cancelled, the buyer or the
         * business.
         */
        const val CUSTOMER_CANCEL = 17 // 已取消
        const val BUSINESS_CANCEL = 18 // 已取消
    }
}
