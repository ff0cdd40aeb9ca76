package com.quavovex.www.quavovex_library.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.quavovex.www.quavovex_library.config.BoxLocale;
import com.frank.www.base_library.utils.PatternUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

import org.apache.commons.lang.math.NumberUtils;

public class NumberFormatUtils {

    private static final Locale sNumberFormatLocal = BoxLocale.ENGLISH;
    private static final DecimalFormatSymbols sDefaultDecimalFormatSymbols = DecimalFormatSymbols.getInstance(sNumberFormatLocal);
    private static final DecimalFormat format4dot = createDecimalFormat("#0.####");

    private static NumberFormat nf = createNumberFormat();

    private static final DecimalFormat format8dotNoZero = createDecimalFormat("#0.00######");

    /**
     * Drops trailing zeros after the decimal point, and the point itself if nothing is left after
     * it, e.g. "12.3400" gives "12.34" and "5.000" gives "5". A non-numeric input gives "0"; an
     * input with no '.' is returned unchanged.
     */
    public static String clearNumberZero(String value) {
        if (!NumberUtils.isNumber(value)) {
            return "0";
        }
        int index = value.lastIndexOf('.');
        if (index < 0) {
            return value;
        }
        int length = value.length();
        // The loop stops at index 1, so the first character is never removed; "0.00" becomes "0".
        for (int i = length - 1; i > 0; i--) {
            char charAt = value.charAt(i);
            if (charAt == '0') {
                length--;
            } else if (charAt == '.') {
                length--;
                break;
            } else {
                break;
            }
        }
        return value.substring(0, length);
    }

    public static String clearZero(String value) {
        if (!NumberUtils.isNumber(value)) {
            return "0";
        }
        return PatternUtils.subZeroAndDot(value);
    }

    public static DecimalFormat createDecimalFormat() {
        return (DecimalFormat) DecimalFormat.getInstance(sNumberFormatLocal);
    }

    public static NumberFormat createNumberFormat() {
        return NumberFormat.getNumberInstance(sNumberFormatLocal);
    }

    public static NumberFormat createPercentNumberFormat() {
        return NumberFormat.getPercentInstance(sNumberFormatLocal);
    }

    /**
     * Truncates toward zero with the given pattern, e.g. "1.23456" with "#0.00" gives "1.23". An
     * empty pattern or non-numeric value gives "".
     */
    public static String format(String value, String format) {
        if (!NumberUtils.isNumber(value) || TextUtils.isEmpty(format)) {
            return "";
        }
        BigDecimal bigDecimal = new BigDecimal(value);
        DecimalFormat decimalFormat = createDecimalFormat(format);
        decimalFormat.setRoundingMode(RoundingMode.DOWN);
        return decimalFormat.format(bigDecimal);
    }


    /**
     * A non-numeric input formats as zero instead of failing.
     */
    public static String format4Down(String value) {
        BigDecimal bigDecimal = BigDecimal.ZERO;
        if (NumberUtils.isNumber(value)) {
            bigDecimal = new BigDecimal(value);
        }
        // This instance is shared by every caller, so setting its rounding mode affects all of
        // them, and DecimalFormat is not thread-safe.
        DecimalFormat decimalFormat = format4dot;
        decimalFormat.setRoundingMode(RoundingMode.DOWN);
        return decimalFormat.format(bigDecimal);
    }

    public static String format4HalfUp(String value) {
        if (!NumberUtils.isNumber(value)) {
            return value;
        }
        // Rounds half-up to 4 places and then strips zeros, e.g. "1.23455" gives "1.2346" and
        // "2.50000" gives "2.5".
        return new BigDecimal(value).setScale(4, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    /**
     * Keeps at least two and at most eight decimals, e.g. "3" gives "3.00"; DecimalFormat's
     * default HALF_EVEN rounding applies past the eighth place.
     */
    public static String format8dotNoZero(String value) {
        if (!NumberUtils.isNumber(value)) {
            return "";
        }
        BigDecimal bigDecimal = new BigDecimal(value);
        return format8dotNoZero.format(bigDecimal);
    }

    public static String formatDecimalGrouping4Down(String value) {
        return formatNumber(value, true, 4, false);
    }

    public static String formatDecimalGrouping4Up(String value) {
        return formatNumber(value, true, 4, true);
    }

    /**
     * The pattern "0." plus dot zeros fixes exactly dot decimals, e.g. dot=3 gives "1.500" for
     * "1.5". An exact zero short-circuits to "0".
     */
    public static String formatDecimalWithZero(String value, int dot) {
        if (!NumberUtils.isNumber(value)) {
            return "0";
        }
        StringBuilder stringBuilder = new StringBuilder("0.");
        for (int i = 0; i < dot; i++) {
            stringBuilder.append("0");
        }
        DecimalFormat decimalFormat = createDecimalFormat(stringBuilder.toString());
        // Goes through double, so digits beyond double precision are lost before formatting.
        Double aDouble = Double.valueOf(value);
        if (aDouble == 0) {
            return "0";
        }
        return decimalFormat.format(aDouble);
    }

    public static String formatHalfUp(Number value, int dot) {
        // BigDecimal.valueOf uses the double's shortest string form, so 2.675 rounds to 2.68 here
        // and not to the binary value below it.
        return BigDecimal.valueOf(value.doubleValue()).setScale(dot, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
    }

    public static String formatIntegerGroupingDown(String value) {
        return formatNumber(value, true, 0, false);
    }

    public static String formatIntegerGroupingUp(String value) {
        return formatNumber(value, true, 0, true);
    }

    public static String formatLeast2dot(String value) {
        if (!NumberUtils.isNumber(value)) {
            return value;
        }
        NumberFormat numberFormat = NumberFormatUtils.createNumberFormat();
        numberFormat.setMinimumFractionDigits(2);
        numberFormat.setMaximumFractionDigits(8);
        return numberFormat.format(new BigDecimal(value));
    }

    /**
     * fractionDigit is a maximum, so trailing zeros are not padded. RoundingMode.UP moves away
     * from zero, e.g. "1.00001" with 4 digits gives "1.0001", while DOWN gives "1". A non-numeric
     * input is returned unchanged.
     */
    public static String formatNumber(String value, boolean isGrouping, int fractionDigit, boolean isRoundUp) {
        if (!NumberUtils.isNumber(value)) {
            return value;
        }
        NumberFormat numberFormat = createNumberFormat();
        numberFormat.setGroupingUsed(isGrouping);
        numberFormat.setMaximumFractionDigits(fractionDigit);
        numberFormat.setRoundingMode(isRoundUp ? RoundingMode.UP : RoundingMode.DOWN);
        return numberFormat.format(new BigDecimal(value));
    }

    public static String formatNumberForChinese(String value) {
        if (NumberUtils.isNumber(value)) {
            return formatNumberForChinese(Double.parseDouble(value));
        }
        return "0.0";
    }

    /**
     * Pads or truncates to exactly digits places without grouping.
     */
    public static String formatdot(String value, int digits) {
        if (!NumberUtils.isNumber(value)) {
            return "";
        }
        // nf is a single static instance mutated on each call, so concurrent calls can interfere
        // with each other's settings.
        nf.setGroupingUsed(false);
        nf.setMaximumFractionDigits(digits);
        nf.setMinimumFractionDigits(digits);
        return nf.format(Double.parseDouble(value));
    }

    public static BigDecimal getBigDecimalSafe(String value) {
        if (!NumberUtils.isNumber(value)) {
            return BigDecimal.ZERO;
        }
        return new BigDecimal(value);
    }

    @NonNull
    private static DecimalFormat getDecimalFormat(int digit) {
        DecimalFormat decimalFormat = createDecimalFormat();
        decimalFormat.setMaximumFractionDigits(digit);
        return decimalFormat;
    }

    public static DecimalFormatSymbols getDefaultDecimalFormatSymbols() {
        return sDefaultDecimalFormatSymbols;
    }

    private static DecimalFormat getDigitFormat(int digit) {
        DecimalFormat decimalFormat = getDecimalFormat(digit);
        decimalFormat.setMinimumFractionDigits(digit);
        return decimalFormat;
    }

    public static String percent(String value, int digit) {
        if (!NumberUtils.isNumber(value)) {
            return "";
        }
        return percent(new BigDecimal(value),digit);
    }

    public static String stringNumberFormat(String format, Object... args) {
        return String.format(sNumberFormatLocal, format, args);
    }

    /**
     * Uses the locale's grouping with exactly minDigit decimals, e.g. "1234.5" with 2 gives
     * "1,234.50". A zero value gives "0" with no padding.
     */
    public static String thousandHaveZero(String amount, int minDigit) {
        if (!NumberUtils.isNumber(amount)) {
            return amount;
        }
        if (new BigDecimal(amount).doubleValue() == 0 ) {
            return "0";
        }
        return getDigitFormat(minDigit).format(new BigDecimal(amount).doubleValue());
    }

    /**
     * Only a maximum of digit decimals, so trailing zeros are dropped, e.g. 1234.50 with 2 gives
     * "1,234.5". Null or zero gives "0".
     */
    public static String thousandNoZero(BigDecimal amount, int digit) {
        if (amount == null || !NumberUtils.isNumber(amount.toPlainString())) {
            return "0";
        }
        if (amount.compareTo(BigDecimal.ZERO) == 0) {
            return "0";
        }
        return getDecimalFormat(digit).format(amount.doubleValue());
    }

    public static String thousandNoZero(double amount, int digit) {
        if (amount == 0){
            return "0";
        }
        return getDecimalFormat(digit).format(amount);
    }

    public static String thousandNoZero(String amount, int digit) {
        if (!NumberUtils.isNumber(amount)) {
            return amount;
        }
        if (new BigDecimal(amount).doubleValue() == 0 ) {
            return "0";
        }
        return getDecimalFormat(digit).format(new BigDecimal(amount).doubleValue());
    }

    public static DecimalFormat createDecimalFormat(String format) {
        return new DecimalFormat(format, sDefaultDecimalFormatSymbols);
    }

    /**
     * The decimal count shrinks as the magnitude grows. From 10000 it divides by 10^4 and appends
     * 万, from 10^8 it divides by 10^8 and appends 亿, e.g. 123456 gives "12.34万".
     */
    public static String formatNumberForChinese(double value) {
        // Negative values all fall into this first branch. new BigDecimal(double) keeps the binary
        // value exactly, so the truncation can show a digit below the decimal literal.
        if (value < 10) {
            return new BigDecimal(value).setScale(5, RoundingMode.DOWN).toPlainString();
        } else if (value < 100) {
            return new BigDecimal(value).setScale(4, RoundingMode.DOWN).toPlainString();
        } else if (value < 1000) {
            return new BigDecimal(value).setScale(3, RoundingMode.DOWN).toPlainString();
        } else if (value < 10000) {
            return new BigDecimal(value).setScale(2, RoundingMode.DOWN).toPlainString();
        } else if (value < 100000000) {
            return new BigDecimal(value/10000).setScale(2, RoundingMode.DOWN).toPlainString() +"万";
        } else {
            return new BigDecimal(value/100000000).setScale(2, RoundingMode.DOWN).toPlainString() +"亿";
        }
    }

    public static String percent(BigDecimal value) {
        if (value == null || !NumberUtils.isNumber(value.toPlainString())) {
            return "";
        }
        NumberFormat percent = createPercentNumberFormat();
        return percent.format(value.doubleValue());
    }

    /**
     * The percent instance multiplies by 100, e.g. 0.12345 with 2 digits gives "12.35%".
     */
    public static String percent(BigDecimal value, int digits) {
        if (value == null || !NumberUtils.isNumber(value.toPlainString())) {
            return "";
        }
        NumberFormat percent = createPercentNumberFormat();
        percent.setMaximumFractionDigits(digits);
        return percent.format(value.doubleValue());
    }

    public static String format(Number value, String pattern) {
        if (value == null || TextUtils.isEmpty(pattern)) {
            return "";
        }
        DecimalFormat decimalFormat = createDecimalFormat(pattern);
        decimalFormat.setRoundingMode(RoundingMode.DOWN);
        return decimalFormat.format(value);
    }

    public static String formatNumber(String value) {
        if (NumberUtils.isNumber(value)) {
            return formatNumber(Double.parseDouble(value));
        }
        return "0.0";
    }

    /**
     * Same tiers as formatNumberForChinese but in thousands: K from 1000, M from 10^6, B from
     * 10^9, truncated to 2 decimals, e.g. 1234567 gives "1.23M".
     */
    public static String formatNumber(double value) {
        if (value < 10) {
            return new BigDecimal(value).setScale(5, RoundingMode.DOWN).toPlainString();
        } else if (value < 100) {
            return new BigDecimal(value).setScale(4, RoundingMode.DOWN).toPlainString();
        } else if (value < 1000) {
            return new BigDecimal(value).setScale(3, RoundingMode.DOWN).toPlainString();
        } else if (value < 1000000) {
            return new BigDecimal(value/1000).setScale(2, RoundingMode.DOWN).toPlainString()+"K" ;
        } else if (value < 1000000000){
            return new BigDecimal(value/1000000).setScale(2, RoundingMode.DOWN).toPlainString()+"M";
        } else {
            return new BigDecimal(value/1000000000).setScale(2, RoundingMode.DOWN).toPlainString()+"B";
        }
    }
}
