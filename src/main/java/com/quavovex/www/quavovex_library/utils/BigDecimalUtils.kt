package com.quavovex.www.quavovex_library.utils

import android.text.TextUtils
import java.math.BigDecimal
import java.math.RoundingMode
import org.apache.commons.lang.math.NumberUtils

object BigDecimalUtils {

    /**
     * 加法运算  (增加bigdecimal安全性判断)
     *
     * @param number 字符串
     * @param number2 字符串
     * @return BigDecimal
     */
    fun addBigDecimalSafe(number: String?, number2: String?): BigDecimal {
        return getBigDecimalSafe(number).add(getBigDecimalSafe(number2))
    }

    /**
     * 大小判断  (增加bigdecimal安全性判断)
     *
     * @param number String
     * @param number2 String
     * @return 比较结果
     */
    fun compareBigDecimalSafe(number: String?, number2: String?): Int {
        return getBigDecimalSafe(number).compareTo(getBigDecimalSafe(number2))
    }

    /**
     * 除法运算  (增加bigdecimal安全性判断)，除数为0时返回0
     *
     * @param number 字符串
     * @param number2 字符串
     * @return BigDecimal
     */
    fun divBigDecimalSafe(number: String?, number2: String?): BigDecimal {
        // A divisor that is zero, blank or not a number becomes zero, and the method returns zero
        // instead of throwing ArithmeticException.
        val divisor = getBigDecimalSafe(number2)
        return if (divisor.compareTo(BigDecimal.ZERO) == 0) {
            BigDecimal.ZERO
        } else getBigDecimalSafe(number).divide(divisor, 8, BigDecimal.ROUND_DOWN)
    }

    /**
     * 格式化小数 按小数点精度
     */
    fun formatFraction(decimal: BigDecimal, fractionDigits: Int): String {
        val df = NumberFormatUtils.createDecimalFormat("0.#")
        // The rounding mode is DOWN, so formatting 1.239 with two fraction digits shows 1.23
        // rather than 1.24.
        df.roundingMode = RoundingMode.DOWN
        df.maximumFractionDigits = fractionDigits
        return df.format(decimal)
    }

    fun formatString(textNumber: String?): BigDecimal {
        var bigDecimal: BigDecimal
        try {
            // A null value or one that is only blank or control characters becomes zero. Any other
            // text that BigDecimal cannot parse is caught below and also becomes zero.
            bigDecimal = if (TextUtils.isEmpty(textNumber?.trim { it <= ' ' })) {
                BigDecimal(0)
            } else {
                BigDecimal(textNumber!!)
            }
        } catch (e: Exception) {
            bigDecimal = BigDecimal(0)
            e.printStackTrace()
        }
        return bigDecimal
    }

    /**
     * 字符串转 BigDecimal，非数字返回0
     */
    fun getBigDecimalSafe(number: String?): BigDecimal {
        // Text that NumberUtils.isNumber rejects, including null and empty text, becomes zero, so
        // arithmetic on bad input never throws here.
        return if (NumberUtils.isNumber(number)) {
            BigDecimal(number)
        } else {
            BigDecimal.ZERO
        }
    }


    fun getPlainString(number: BigDecimal?): String {
        number ?: return "0"
        return number.toPlainString()
    }

    fun getStringFormat3Sign(number: String, digit: Int): String {
        if (TextUtils.isEmpty(number)) {
            return "0"
        }
        val newValue = DataUtils.formatNoZero(number, digit, false)
        // Only values without a minus sign get a plus sign, so zero is shown with a leading "+".
        if (!newValue.contains("-")) {
            return "+$newValue"
        }
        return newValue
    }

    /**
     * 判断是否小于0
     *
     * @param number 比较数
     * @return false，大于0，true小于等于0
     */
    fun isLessZero(number: String?): Boolean {
        // Empty or null text counts as "not above zero". Non-numeric text is not guarded, so the
        // BigDecimal constructor throws on it.
        if (TextUtils.isEmpty(number)) {
            return true
        }
        val bigDecimal = BigDecimal(number)
        val result = bigDecimal.compareTo(BigDecimal.ZERO)
        // Zero also returns true, so this is really "less than or equal to zero".
        return result <= 0
    }

    /**
     * 乘法运算  (增加bigdecimal安全性判断)
     *
     * @param number 字符串
     * @param number2 字符串
     * @return BigDecimal
     */
    fun mulBigDecimalSafe(number: String?, number2: String?): BigDecimal {
        return getBigDecimalSafe(number).multiply(getBigDecimalSafe(number2))
    }

    /**
     * 减法运算  (增加bigdecimal安全性判断)
     *
     * @param number 字符串
     * @param number2 字符串
     * @return BigDecimal
     */
    fun subBigDecimalSafe(number: String?, number2: String?): BigDecimal {
        return getBigDecimalSafe(number).subtract(getBigDecimalSafe(number2))
    }
}
