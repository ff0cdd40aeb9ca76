package com.quavovex.www.quavovex_library.component.quavovex_market

import androidx.annotation.IntDef

/**
 * Values are spaced apart rather than sequential; any new target must also be listed here to pass
 * lint.
 */
@IntDef(
    CoinOptionTarget.TARGET_KLINE,
    CoinOptionTarget.TARGET_TRADE,
    CoinOptionTarget.TARGET_CHARTS,
    CoinOptionTarget.TARGET_FAV,
    CoinOptionTarget.TARGET_RESULT
)
/**
 * Kept only in source, so nothing checks tag values at runtime.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class CoinOptionTarget {
    companion object{
        const val TARGET_KLINE = 111
        const val TARGET_TRADE = 222
        const val TARGET_CHARTS = 333
        const val TARGET_FAV = 555
        const val TARGET_RESULT = 666
    }
}
