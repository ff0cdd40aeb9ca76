package com.quavovex.www.quavovex_library.product

import android.content.Context
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils

/**
 * Spot product that remembers the chosen pair across launches.
 */
object TokenProduct : NormalProduct() {

    private const val PAIR_DEFAULT = "BIX/BTC"

    /**
     * Falls back to "BIX/BTC" when no pair has been stored.
     */
    override fun getSelectPair(context: Context): String {
        return SharedStatusUtils.getPairSelect(context, PAIR_DEFAULT)
    }

    override fun setSelectPair(context: Context, pair: String) {
        SharedStatusUtils.setPairSelect(context, pair)
    }
}
