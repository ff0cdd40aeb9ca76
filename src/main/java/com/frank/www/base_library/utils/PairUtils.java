package com.frank.www.base_library.utils;

import android.text.TextUtils;

public class PairUtils {
    private static final String COIN_CONTRACT = "5";
    private static final String USDT_CONTRACT = "4";

    private PairUtils() {

    }

    public static String getLinePairName(String pair) {
        if (TextUtils.isEmpty(pair)) {
            return "";
        }
        // Every '/' is replaced, e.g. "BTC/USDT" gives "BTC_USDT".
        return pair.replaceAll("/", "_");
    }

    public static String getSymbolWithFlag(String pair) {
        // Unlike getSymbol, a leading contract flag stays, e.g. "4BTC_USDT" gives "4BTC".
        String[] temp = pair.split("[_/]");
        return temp.length > 0 ? temp[0] : "";
    }

    public static String getSymbol(String pair) {
        // One leading "4" or "5" followed by more characters is stripped, e.g. "4BTC_USDT" gives
        // "BTC".
        if (pair.matches(USDT_CONTRACT + ".+") || pair.matches(COIN_CONTRACT + ".+")) {
            pair = pair.substring(1);
        }

        String[] temp = pair.split("[_/]");
        return temp.length > 0 ? temp[0] : "";
    }

    public static String getCurrency(String pair) {
        String[] temp = pair.split("[_/]");
        // "BTC_USDT" gives "USDT"; input without a separator gives "".
        return temp.length > 1 ? temp[1] : "";
    }

    public static String getContractApiPair(String contractPair) {
        if (TextUtils.isEmpty(contractPair)) {
            return "";
        }
        // Only the first '/' becomes '_', then "4" is prefixed unless already present, e.g.
        // "BTC/USDT" gives "4BTC_USDT".
        String temp = contractPair.replaceFirst("/", "_");
        if (temp.startsWith(USDT_CONTRACT)) {
            return temp;
        }
        temp = USDT_CONTRACT + temp;
        return temp;
    }

    public static boolean isContractCoin(String pair) {
        if (TextUtils.isEmpty(pair)) {
            return false;
        }
        return pair.startsWith(COIN_CONTRACT);
    }

    public static boolean isContractU(String pair) {
        if (TextUtils.isEmpty(pair)) {
            return false;
        }
        return pair.startsWith(USDT_CONTRACT);
    }

    public static boolean isPair(String pair) {
        if (TextUtils.isEmpty(pair)) {
            return false;
        }
        // Exactly one separator between two alphanumeric parts; contract-flagged names like
        // "4BTC_USDT" also match.
        return pair.matches("[A-Za-z0-9]+[_/][A-Za-z0-9]+");
    }
}
