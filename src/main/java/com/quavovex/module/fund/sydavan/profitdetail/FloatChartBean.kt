package com.quavovex.module.fund.sydavan.profitdetail

/**
 * One point on the float chart; date and profit stay strings as received.
 */
data class FloatChartBean(val date:String,val profit:String)
