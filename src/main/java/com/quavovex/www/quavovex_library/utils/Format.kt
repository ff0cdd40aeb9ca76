package com.quavovex.www.quavovex_library.utils

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan

import com.blankj.utilcode.util.RegexUtils

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat

import org.apache.commons.lang.math.NumberUtils

/**
 * Multiplies by 100 and truncates to at most two decimals with trailing zeros dropped, so 0.12345
 * of 1.0 gives "12.34%". A zero total gives infinity or NaN before formatting.
 */
fun fmtPercentage(value: Double,total: Double = 1.0): String {
    val percentage = value / total * 100
    return percentage.limitFmtNoZero(2, RoundingMode.DOWN) + "%"
}

@JvmName("fmtPercentageOf")
fun Double.fmtPercentage(total: Double = 1.0): String = fmtPercentage(this, total)

fun formPhone(phone: String): String {
    var result = phone
    if (RegexUtils.isMobileSimple(phone))
        // Keeps the first three and last four of an eleven-digit number, so 13812345678 becomes
        // "138***5678". Input that fails the mobile check is returned unchanged.
        result = phone.substring(0, 3) + "***" + phone.substring(7, 11)
    return result
}

fun String.formatDotCounts(dotCounts: Int=2): String {
    // Non-numeric input yields "0". Digits past dotCounts are cut off, not rounded, so "1.239"
    // with two places gives "1.23".
    return if (!NumberUtils.isNumber(this)) {
        "0"
    } else BigDecimal(this).setScale(dotCounts, RoundingMode.DOWN).toPlainString()
}

fun String.limitFmtDouble(max: Int = 8): Double {
    if (max <= 0) {
        // 不限制小数位数
        return BigDecimal(this).toDouble()
    } else {
        // Only this branch guards against non-numeric text. When max is zero or less, BigDecimal
        // throws on bad input instead.
        if (toDoubleOrNull() == null || toDoubleOrNull() == 0.0) {
            // 不是数字 || 为0
            return 0.0
        }
        // 返回 Double 类型
        return BigDecimal(this).setScale(max, BigDecimal.ROUND_DOWN).toDouble()
    }
}

/**
 * 保留最大 [max] 位小数，不足 [max] 位的，末尾补0
 */
fun Double.limitFmtHoldZero(max: Int, mode: RoundingMode = RoundingMode.DOWN): String {
    val stringBuilder = StringBuilder()
    stringBuilder.append("0")
    // A max of zero or less leaves the pattern as "0", so the value is formatted as a whole
    // number.
    for (index in 1..max) {
        if (index == 1 && !stringBuilder.contains(".")) {
            stringBuilder.append(".")
        }
        stringBuilder.append("0")
    }
    // "0.00" for max 2 always shows two decimals, so 1.5 becomes "1.50".
    val decimalFormat = NumberFormatUtils.createDecimalFormat(stringBuilder.toString())
    decimalFormat.roundingMode = mode
    return decimalFormat.format(this)
}

/**
 * 保留最大 [max] 位小数，不足 [max] 位的，末尾不补0
 */
@JvmOverloads
fun Double.limitFmtNoZero(max: Int, mode: RoundingMode = RoundingMode.DOWN): String {
    val stringBuilder = StringBuilder()
    stringBuilder.append("0")
    for (index in 1..max) {
        if (index == 1 && !stringBuilder.contains(".")) {
            stringBuilder.append(".")
        }
        // A "#" digit is dropped when it is zero, so with max 2, 1.50 prints "1.5" and 2.0 prints
        // "2".
        stringBuilder.append("#")
    }
    val decimalFormat = NumberFormatUtils.createDecimalFormat(stringBuilder.toString())
    decimalFormat.roundingMode = mode
    return decimalFormat.format(this)
}

/**
 * 限制小数位数，不足时补0
 * @param max Int 最大位数
 * @param roundingMode RoundingMode 舍入模式
 * @return String
 */
fun String.limitFmtWithZero(max: Int, roundingMode: RoundingMode = RoundingMode.DOWN): String {
    val stringBuilder = StringBuilder()
    stringBuilder.append("0")
    for (index in 1..max) {
        if (index == 1 && !stringBuilder.contains(".")) {
            stringBuilder.append(".")
        }
        stringBuilder.append("0")
    }
    val decimalFormat = NumberFormatUtils.createDecimalFormat(stringBuilder.toString())
    decimalFormat.roundingMode = roundingMode
    // BigDecimal parses the string exactly, avoiding double rounding. Unparseable text is
    // formatted as zero with the same number of places.
    return try {
        decimalFormat.format(BigDecimal(this))
    } catch (e: NumberFormatException) {
        "0".limitFmtWithZero(max)
    }
}

fun String.limitFmtNoZero(max: Int, roundingMode: RoundingMode = RoundingMode.DOWN): String {
    var decimalFormat: DecimalFormat
    val stringBuilder = StringBuilder()
    stringBuilder.append("0")
    // The dot is added only for a positive max, so a zero max yields a whole number.
    if (0 < max) {
        stringBuilder.append(".")
        for (i in 1..max) {
            stringBuilder.append("#")
        }
    }
    decimalFormat = NumberFormatUtils.createDecimalFormat(stringBuilder.toString())
    decimalFormat.roundingMode = roundingMode
    return try {
        decimalFormat.format(BigDecimal(this))
    } catch (e: NumberFormatException) {
        "0"
    }
}

@JvmOverloads
fun spannablePercent(oldString: String, size: Int= 50): SpannableStringBuilder {
    if (oldString.isEmpty()) {
        return SpannableStringBuilder()
    }

    val spannableStringBuilder = SpannableStringBuilder()

    // A plain number gets a trailing "%" so the split below always produces at least one percent
    // segment.
    var newString = if (oldString.toDoubleOrNull() != null) { // 字符中为纯数字时
        if (!oldString.contains("%")) {
            "$oldString%"
        } else {
            oldString
        }
    } else {
        oldString
    }

    // Splitting on both "%" and "-" makes a range such as "1%-2%" become ["1", "", "2", ""]. Empty
    // pieces are skipped after the first.
    val splitArray = newString?.split("%", "-")

    splitArray?.let { array ->
        for (index in array.indices) {
            // The first piece is always followed by " %", even when the text had no percent sign.
            if (index == 0) {
                spannableStringBuilder.append(array[0])
                spannableStringBuilder.append(" ")
                spannableStringBuilder.append("%")
            } else {
                if (array[index].isNotEmpty()) {
                    spannableStringBuilder.append(" ")
                    spannableStringBuilder.append("-")
                    spannableStringBuilder.append(" ")
                    spannableStringBuilder.append(array[index])
                    spannableStringBuilder.append(" ")
                    spannableStringBuilder.append("%")
                }
            }
        }
    }

    val indexH = spannableStringBuilder.indexOf("-")
    if (indexH != -1) {
        // The span covers the spaces around the first dash, from one before it to one after it.
        spannableStringBuilder.setSpan(AbsoluteSizeSpan(size), indexH - 1, indexH + 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
    }

    val indexF = spannableStringBuilder.indexOf("%")
    if (indexF != -1) {
        // Each span covers the space before a "%" and the sign itself. The last "%" is styled
        // separately so that both ends of a range are sized.
        spannableStringBuilder.setSpan(AbsoluteSizeSpan(size), indexF - 1, indexF + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
    }

    val indexL = spannableStringBuilder.lastIndexOf("%")
    if (indexL != -1 && indexL != indexF) {
        spannableStringBuilder.setSpan(AbsoluteSizeSpan(size), indexL - 1, indexL + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
    }

    return spannableStringBuilder
}
