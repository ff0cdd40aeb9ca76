/*
 * Static helpers for trading-pair strings such as "ABC/XYZ" or "4ABC_XYZ", where an optional
 * leading digit marks the contract kind. removeFlag strips that digit, so getSymbolName and
 * getCurrencyName can split the rest on "_" or "/".
 */
package com.quavovex.www.quavovex_library.utils.coin;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class QuavovexPairUtils {
    /**
     * Only ever matched against a single character, so it accepts exactly one digit.
     */
    private static Pattern mPattern = Pattern.compile("[0-9]*");

    private QuavovexPairUtils() {
    }

    public static String getContractApiPair(String pair) {
        if (TextUtils.isEmpty(pair)) return "";
        // Only the first slash is swapped, so "ABC/XYZ" becomes "4ABC_XYZ".
        String replaceFirst = pair.replaceFirst("/", "_");
        if (replaceFirst.startsWith("4")) {
            return replaceFirst;
        }
        return "4" + replaceFirst;
    }

    public static String getCurrencyName(String pair) {
        // For example, "4ABC_XYZ" loses its flag and splits into ABC and XYZ, giving XYZ.
        String[] name = removeFlag(pair).split("[_/]");
        return name.length > 1 ? name[1] : "";
    }

    public static String getSymbolName(String pair) {
        String[] name = removeFlag(pair).split("[_/]");
        return name.length > 0 ? name[0] : "";
    }

    public static boolean isContractCoin(String pair) {
        if (TextUtils.isEmpty(pair)) return false;
        return pair.startsWith("5");
    }

    public static boolean isContractU(String pair) {
        if (TextUtils.isEmpty(pair)) return false;
        return pair.startsWith("4");
    }

    public static boolean isMatchFlag(String pair, String flag) {
        if (TextUtils.isEmpty(pair)) return false;
        return pair.startsWith(flag);
    }

    public static boolean isStartWithNumber(String pair) {
        if (TextUtils.isEmpty(pair)) return false;
        return mPattern.matcher("" + pair.charAt(0)).matches();
    }

    public static String removeFlag(String pair) {
        // Strips exactly one leading digit; other strings are returned unchanged.
        if (!isStartWithNumber(pair)) return pair;
        return pair.substring(1);
    }
}
