package com.quavovex.www.quavovex_library.db

import org.litepal.crud.LitePalSupport

/**
 * LitePal row holding a per-symbol trade limit; max defaults to 15000 when not set.
 */
data class ContractTradeLimitDb(
    var symbol: String = "",
    var max: Int = 15000
) : LitePalSupport()
