package com.quavovex.module.trade.contract.mining

import android.text.TextUtils
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.Date

object MiningUtils {

    fun getNumber(remain: String): String {
        // Truncates toward zero to DIGIT places before formatting, so 1.23459 becomes 1.2345. A
        // non-numeric remain throws NumberFormatException.
        return NumberFormatUtils.thousandNoZero(BigDecimal(remain).setScale(CMiningValues.DIGIT, RoundingMode.DOWN), CMiningValues.DIGIT)
    }

    fun getRemainDays(): Int {
        // An empty value falls back to DEFAULT_TIME.
        if (TextUtils.isEmpty(CMiningValues.END_TIME))
            CMiningValues.END_TIME = CMiningValues.DEFAULT_TIME
        // "Z" becomes " UTC" so that the trailing zone pattern can parse it. A malformed string
        // throws ParseException.
        val endTime = CMiningValues.END_TIME.replace("Z", " UTC")
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS Z")
        val time0 = simpleDateFormat.parse(endTime).time
        val time1 = Date().time
        /**
         * 活动结束时间在今天之后才显示 否则直接返回
         */
        if (time0 > time1)
            // Whole days only, truncated: 36 hours left gives 1.
            return ((time0 - time1) / (24 * 60 * 60 * 1000)).toInt()
        return 0
    }

}
