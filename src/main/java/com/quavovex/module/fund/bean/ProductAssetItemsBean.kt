package com.quavovex.module.fund.bean

import android.text.TextUtils
import com.quavovex.www.quavovex_library.utils.CurrencyUtils
import com.quavovex.www.quavovex_library.utils.DataUtils

class ProductAssetItemsBean {
    var coin_symbol: String? = null
    var coin_symbol_name: String = ""
    var balance: String = "0"
    var balance_btc: String = "0"
    var balance_cny: String = "0"
    var balance_usd: String = "0"
    var rate_all: String = "0"
    var isSelect: Boolean = false

    val money: String
        get() {
            val money = DataUtils.formatThousand(
                CurrencyUtils.getRoteMonty(balance_cny, balance_usd), 2, false
            )
            // Two-decimal amount with thousands grouping and the currency name appended, for
            // example "≈1,234.50 <name>".
            return java.lang.String.format("≈%s %s", money, CurrencyUtils.getName())
        }

    /**
     * True only when all three balance strings are null or empty; the default "0" values count as
     * non-empty.
     */
    val isEmpty: Boolean
        get() = (TextUtils.isEmpty(balance_btc) && TextUtils.isEmpty(balance_cny)
                && TextUtils.isEmpty(balance_usd))
}
