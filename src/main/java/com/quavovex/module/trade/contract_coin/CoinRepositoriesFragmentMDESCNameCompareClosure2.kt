package com.quavovex.module.trade.contract_coin

import com.quavovex.module.trade.bean.CustomRepoBean
import com.quavovex.www.quavovex_library.widget.expand.ExpandGroupItemEntity
import java.util.Comparator
import java.util.Locale

/**
 * Mirrors the ascending comparator but with the operands swapped, giving descending symbol order.
 */
object CoinRepositoriesFragmentMDESCNameCompareClosure2 :
    () -> Comparator<ExpandGroupItemEntity<*, *>> {

    // Entries that cannot be read as CustomRepoBean compare as equal
    private val compareSymbols: (ExpandGroupItemEntity<*, *>, ExpandGroupItemEntity<*, *>) -> Int = {
            o1, o2 ->
        var result = 0
        try {
            val parentName1 = (o1.parent as CustomRepoBean).symbol.uppercase(Locale.ROOT)
            val parentName2 = (o2.parent as CustomRepoBean).symbol.uppercase(Locale.ROOT)
            // The operands are reversed, so "ETH" sorts before "BTC". Unreadable entries still
            // compare as equal.
            result = parentName2.compareTo(parentName1)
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
