package com.quavovex.www.quavovex_library.model

/**
 * Holds one bar of a column chart: amount stays a String as received, and date is a Long
 * timestamp; the unit is not fixed here.
 */
data class ColumnarItem(
        val amount: String,//次数
        val date: Long//日期
)
