package com.quavovex.module.trade.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;

/**
 * 精度条配置
 */
public class DeepDigitSelectConfig {

    /**
     * 获取启动时的精度(通道的精度)
     *
     * @param digit 币位的精度
     */
    public static int deepDigitStartSelect(int digit) {
        // Depth precision is three below the coin precision and is never negative, e.g. digit 8
        // gives 5 and digit 2 gives 0.
        int d = digit - 3;
        // 深度精度最小为0
        if (d <= 0) {
            d = 0;
        }
        return d;
    }

    /**
     * 启动时，默认选择档位
     *
     * @param symbol 币种名称
     */
    public static int deepDigitDefaultSelect(@NonNull String symbol) {
        if (TextUtils.isEmpty(symbol)) {
            return 8;
        }
        // 以usdt/dai交易的币种精度为4
        if (symbol.contains("USDT") || symbol.contains("DAI") || symbol.contains("GUSD")) {
            return 4;
        }

        return 8;
    }

    /**
     * 启动时，默认选择档位
     *
     * @param symbol 币种名称(含USDT, DAI, GUSD时返回1, 否则返回4)
     */
    public static int deepDigitStartSelect(@NonNull String symbol) {
        if (TextUtils.isEmpty(symbol)) {
            return 4;
        }
        // 以usdt/dai交易的币种合约深度条为1
        if (symbol.contains("USDT") || symbol.contains("DAI") || symbol.contains("GUSD")) {
            return 1;
        } else {
            return 4;
        }
    }

    /**
     * 启动时，默认选择档位
     *
     * @param symbol 币种名称(含USDT, DAI, GUSD时返回4, 否则返回5)
     */
    public static int deepDigitNumberSelect(@NonNull String symbol) {
        if (TextUtils.isEmpty(symbol)) {
            return 5;
        }
        // 以usdt/dai交易的币种精度为4
        if (symbol.contains("USDT") || symbol.contains("DAI") || symbol.contains("GUSD")) {
            return 4;
        }

        return 5;
    }
}
