package com.quavovex.module.trade.contract_coin

import com.quavovex.module.trade.bean.CustomRepoBean
import com.quavovex.www.quavovex_library.widget.expand.ExpandGroupItemEntity
import java.util.Comparator
import java.util.Locale

/**
 * Supplies a fresh ascending comparator that orders groups by parent symbol, ignoring letter case.
 */
object CoinRepositoriesFragmentMASCNameCompareClosure2 :
    () -> Comparator<ExpandGroupItemEntity<*, *>> {

    // Entries that cannot be read as CustomRepoBean compare as equal
    private val compareSymbols: (ExpandGroupItemEntity<*, *>, ExpandGroupItemEntity<*, *>) -> Int = {
            o1, o2 ->
        var result = 0
        try {
            // Uses Locale.ROOT so the uppercase result never depends on the device locale. A
            // non-CustomRepoBean parent throws and is caught below.
            val parentName1 = (o1.parent as CustomRepoBean).symbol.uppercase(Locale.ROOT)
            val parentName2 = (o2.parent as CustomRepoBean).symbol.uppercase(Locale.ROOT)
            // Compares in ascending order, so "btc" and "BTC" are equal and both sort before
            // "ETH".
            result = parentName1.compareTo(parentName2)
        } catch (ignore: Exception) {
        }
        result
    }

    override fun invoke(): Comparator<ExpandGroupItemEntity<*, *>> {
        return Comparator { o1, o2 ->
            compareSymbols(o1, o2)
        }
    }
}
