package com.quavovex.www.quavovex_library.manager

import com.quavovex.www.quavovex_library.type.TradeEnumType
import kotlin.annotation.AnnotationRetention

/**
 * Source retention only: the annotation marks Int parameters for readers and tools and leaves
 * nothing in the compiled classes.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class MarketKingdomType {
    companion object {
        const val TOKEN = 0
        const val CONTRACT = 4
        const val CONTRACT_COIN = 7
        const val MARGIN = 5
        const val FAVORITE = -2
        /**
         * Converts a kingdom pair_type into an account type; FAVORITE and any unlisted value fall
         * back to TOKEN.
         */
        fun map(type: Int): TradeEnumType.AccountType {
            return when (type) {
                TOKEN -> TradeEnumType.AccountType.TOKEN
                CONTRACT -> TradeEnumType.AccountType.CONTRACT
                CONTRACT_COIN -> TradeEnumType.AccountType.CONTRACT_COIN
                MARGIN -> TradeEnumType.AccountType.MARGIN
                FAVORITE -> TradeEnumType.AccountType.TOKEN
                else -> TradeEnumType.AccountType.TOKEN
            }
        }
    }
}
