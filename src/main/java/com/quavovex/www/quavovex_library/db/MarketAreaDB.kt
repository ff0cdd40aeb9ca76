package com.quavovex.www.quavovex_library.db

import org.litepal.crud.LitePalSupport

/**
 * LitePal row storing one market area name; area has no default, so it must be given.
 */
data class MarketAreaDB(
    var area: String
) : LitePalSupport()
