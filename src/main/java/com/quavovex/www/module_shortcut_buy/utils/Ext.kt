package com.quavovex.www.module_shortcut_buy.utils

import android.content.Context
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.module_shortcut_buy.R
import com.quavovex.www.module_shortcut_buy.config.SCBValue

/**
 * 根据订单状态获取字符串对应的颜色
 * @param status 订单状态
 * @param orderType 订单类型
 * @return 字符串对应的颜色
 */
internal fun getColorByOrderStatus(status: Int, orderType: Int): Int {
    return when {
        status == SCBValue.STATUS_TRANSFER -> R.color.tc_second
        status == SCBValue.STATUS_PAYABLE -> {
            // Order type 1 is rendered in the theme colour while payment is pending and teal on
            // release; any other type gets the reverse.
            if (orderType == 1) R.color.tc_theme else R.color.tc_teal
        }
        status == SCBValue.STATUS_RELEASE -> {
            if (orderType == 1) R.color.tc_teal else R.color.tc_theme
        }
        status == SCBValue.STATUS_COMPLETE -> R.color.tc_second
        status == SCBValue.STATUS_APPEAL -> R.color.tc_orange
        status == SCBValue.STATUS_CLOSE -> R.color.tc_feature
        status == SCBValue.STATUS_CANCEL -> R.color.tc_feature
        status == SCBValue.STATUS_REFUND -> R.color.tc_feature
        // This is the only status whose colour comes from the manager at runtime instead of a
        // fixed module colour.
        status == SCBValue.STATUS_TRANSFER_FAILED -> KResManager.getErrorColorId()
        status == SCBValue.STATUS_FORCE_CANCEL -> R.color.tc_feature
        status == SCBValue.STATUS_FORCE_TRANSCATION -> R.color.tc_second
        else -> R.color.tc_second
    }
}

/**
 * 根据订单状态和订单类型来获取字符串
 * @param status 订单状态
 * @param orderType 订单类型
 * @return 订单对应的文字
 */
internal fun getStringByOrderStatus(context: Context, status: Int, orderType: Int): String {
    return when {
        status == SCBValue.STATUS_TRANSFER -> context.getString(R.string.scb_order_status_place)
        status == SCBValue.STATUS_PAYABLE -> {
            // Order type 1 shows the pay-money text and any other type shows the sell text,
            // matching the colour split above.
            if (orderType == 1) context.getString(R.string.scb_order_status_pay_money) else context.getString(
                R.string.scb_order_status_sell_1
            )
        }
        status == SCBValue.STATUS_RELEASE -> {
            if (orderType == 1) context.getString(R.string.scb_order_status_buy_2) else context.getString(
                R.string.scb_order_status_sell_2
            )
        }
        status == SCBValue.STATUS_COMPLETE -> context.getString(R.string.scb_order_status_3)
        status == SCBValue.STATUS_APPEAL -> context.getString(R.string.scb_order_status_error)
        status == SCBValue.STATUS_CLOSE -> context.getString(R.string.scb_order_status_deadline)
        status == SCBValue.STATUS_CANCEL -> context.getString(R.string.scb_order_status_41)
        status == SCBValue.STATUS_REFUND -> context.getString(R.string.scb_reback_money)
        status == SCBValue.STATUS_TRANSFER_FAILED -> context.getString(R.string.scb_order_status_43)
        status == SCBValue.STATUS_FORCE_CANCEL -> context.getString(R.string.scb_force_cancel)
        status == SCBValue.STATUS_FORCE_TRANSCATION -> context.getString(R.string.scb_force_transaction)
        else -> ""
    }
}

/**
 * 是否显示主题色圆点
 * @param status 订单状态
 * @param orderType 订单类型
 * @return 是否显示圆点
 */
internal fun showThemePoint(status: Int, orderType: Int): Boolean {
    // Appeal always shows the dot; payable only for order type 1 and release only for order type
    // 2.
    return when {
        status == SCBValue.STATUS_APPEAL -> true
        status == SCBValue.STATUS_PAYABLE && orderType == 1 -> true
        status == SCBValue.STATUS_RELEASE && orderType == 2 -> true
        else -> false
    }
}
