package com.quavovex.www.quavovex_library.utils;

import android.text.TextUtils;

import com.frank.www.base_library.utils.PairUtils;
import com.quavovex.www.quavovex_library.db.CoinModel;

import org.litepal.LitePal;

import java.math.BigDecimal;
import java.util.List;
import java.util.Locale;

/**
 * Decimal places to show, read from the pair table the server's pair list fills (CoinModel):
 * a pair's price decimals, a coin's amount decimals, a quote currency's price decimals.
 * {@link #DEFAULT_DIGIT} when the table knows nothing of it, the scale new pairs get.
 */
public class DigitUtils {

    public static final int DEFAULT_DIGIT = 4;

    /** Price decimals of a spot pair written "BTC/USDT" or "BTC_USDT". */
    public static int digitByPair(String pair) {
        if (TextUtils.isEmpty(pair)) {
            return DEFAULT_DIGIT;
        }
        return digitByPair(PairUtils.getSymbol(pair), PairUtils.getCurrency(pair));
    }

    /** Price decimals of the pair coin/currency. */
    public static int digitByPair(String coin, String currency) {
        if (TextUtils.isEmpty(coin) || TextUtils.isEmpty(currency)) {
            return DEFAULT_DIGIT;
        }
        List<CoinModel> rows = LitePal.where(" coin_symbol=? and currency_symbol=?", upper(coin), upper(currency)).find(CoinModel.class);
        return rows.isEmpty() ? DEFAULT_DIGIT : rows.get(0).getDecimal();
    }

    /** Amount decimals of a coin: the finest amount scale of the pairs it is traded in. */
    public static int digitByCoin(String coin) {
        if (TextUtils.isEmpty(coin)) {
            return DEFAULT_DIGIT;
        }
        List<CoinModel> rows = LitePal.where(" coin_symbol=?", upper(coin)).find(CoinModel.class);
        int digit = -1;
        for (CoinModel row : rows) {
            digit = Math.max(digit, row.getAmount_scale());
        }
        return digit < 0 ? DEFAULT_DIGIT : digit;
    }

    /** Price decimals used for a quote currency: the finest of the pairs quoted in it. */
    public static int digitByCurrency(String currency) {
        if (TextUtils.isEmpty(currency)) {
            return DEFAULT_DIGIT;
        }
        List<CoinModel> rows = LitePal.where(" currency_symbol=?", upper(currency)).find(CoinModel.class);
        int digit = -1;
        for (CoinModel row : rows) {
            digit = Math.max(digit, row.getDecimal());
        }
        return digit < 0 ? DEFAULT_DIGIT : digit;
    }

    /** The smallest step at that many decimals: 2 gives 0.01, 0 gives 1. */
    public static double getSetp(int digit) {
        return BigDecimal.ONE.movePointLeft(digit).doubleValue();
    }

    private static String upper(String s) {
        return s.trim().toUpperCase(Locale.US);
    }
}
