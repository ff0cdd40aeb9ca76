package com.quavovex.www.quavovex_library.db

import org.litepal.crud.LitePalSupport

data class SearchHistoryDB(
    var sortId: Int,
    var coin: String,
    var currency: String,
    var coinId: String
) : LitePalSupport(), Comparable<SearchHistoryDB> {
    /**
     * Orders entries by sortId only, so sorting ignores coin, currency and coinId.
     */
    override fun compareTo(other: SearchHistoryDB): Int {
        return sortId.compareTo(other.sortId)
    }
}
