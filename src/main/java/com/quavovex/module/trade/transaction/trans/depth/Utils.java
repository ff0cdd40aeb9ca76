package com.quavovex.module.trade.transaction.trans.depth;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.quavovex.www.quavovex_library.datasrc.DataContextApplication;

import java.math.BigDecimal;

import org.apache.commons.lang.math.NumberUtils;

public class Utils {
    /**
     * Multiplies two decimal strings and rounds away from zero at the given scale, e.g. "0.123" x
     * "3" at scale 2 gives "0.37". Unparseable or null input yields "0".
     */
    public static String calTotal(String text1, String text2, int scale) {
        String result = "0";
        try {
            result = new BigDecimal(text1)
                    .multiply(new BigDecimal(text2))
                    .setScale(scale, BigDecimal.ROUND_UP)
                    .stripTrailingZeros().toPlainString();
            // A zero product can print as "0E-8" after stripTrailingZeros, so it is normalized to
            // "0".
            if (new BigDecimal(result).compareTo(new BigDecimal("0")) == 0) {
                result = "0";
            }
        } catch (Exception e) {
            return "0";
        }
        return result;
    }

    /**
     * Divides text1 by text2 to 8 places, rounding up. A zero divisor or bad input throws, and the
     * catch leaves the result at "0".
     */
    public static String calUnit(String text1, String text2) {
        String result = "0";
        try {
            result = new BigDecimal(text1).divide(new BigDecimal(text2), 8, BigDecimal.ROUND_UP).stripTrailingZeros().toPlainString();
            if (new BigDecimal(result).compareTo(BigDecimal.ZERO) == 0) {
                result = "0";
            }
        } catch (Exception ignored) {

        }

        return result;
    }

    public static String digitRules(String text) {
        BigDecimal decimal;
        try {
            decimal = new BigDecimal(text);
        } catch (Exception e) {
            return "";
        }
        // Any value below 0.0001, including negatives, is shown as "0.0". Every other value is cut
        // to 4 decimals, e.g. 12.34567 gives "12.3456".
        if (decimal.doubleValue() < 0.0001) {
            return "0.0";
        } else if (decimal.doubleValue() < 100) {
            decimal = decimal.setScale(4, BigDecimal.ROUND_DOWN);
            return decimal.toPlainString();
        } else if (decimal.doubleValue() < 1000) {
            decimal = decimal.setScale(4, BigDecimal.ROUND_DOWN);
            return decimal.toPlainString();
        } else if (decimal.doubleValue() < 10000) {
            decimal = decimal.setScale(4, BigDecimal.ROUND_DOWN);
            return decimal.toPlainString();
        } else if (decimal.doubleValue() < 100000) {
            decimal = decimal.setScale(4, BigDecimal.ROUND_DOWN);
            return decimal.toPlainString();
        }
        decimal = decimal.setScale(4, BigDecimal.ROUND_DOWN);
        return decimal.toPlainString();
    }

    /**
     * Only the exact names "USDT" and "DAI" get 4 digits; everything else, including null, gets 8.
     */
    public static int getDigist(String name) {
        int digist;
        if (TextUtils.equals(name, "USDT") || TextUtils.equals(name, "DAI")) {
            digist = 4;
        } else {
            digist = 8;
        }
        return digist;
    }

    @Nullable
    public static Boolean hasPend(String tokenName) {
        return DataContextApplication.getInstance().hasTokenPend(tokenName);
    }

    /**
     * Returns "0" for empty input or any numeric string equal to zero (such as "0.000"); other
     * text is returned unchanged.
     */
    public static String isZero(String number) {
        if (TextUtils.isEmpty(number)) {
            return "0";
        }

        if (NumberUtils.isNumber(number)) {
            if (Double.parseDouble(number) == 0) {
                return "0";
            }
        }

        return number;
    }
}
