package com.quavovex.module.trade.bot.home.child.hedge;

import android.content.Context;

import com.quavovex.module.trade.R;
import com.frank.www.base_library.application.BaseApplication;

/**
 * Minimum hedge amount per coin, in that coin's units.
 */
public class MinHedgeAmount {
    public static String getMinAmountHint(String coinSymbol) {

        // The number is concatenated as a float, so a value of 50 appears as "50.0" in the hint.
        return BaseApplication.getContext().getString(R.string.min_50_usd, "" + getMinHedgeAmount(coinSymbol), coinSymbol);
    }

    public static float getMinHedgeAmount(String coinSymbol) {
        // Throws a NullPointerException when coinSymbol is null, since switch on a String
        // dereferences it.
        switch (coinSymbol) {
            case "BTC":
                return 0.01f;

            case "BCH":
            case "ETH":
            case "LTC":
                return 0.1f;

            case "XRP":
                return 100f;

            case "USDT":
                return 50f;

            default:
                // Any coin not listed, including a lowercase symbol, falls back to 1.
                return 1f;
        }
    }
}
