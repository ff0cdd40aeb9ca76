package com.quavovex.www.quavovex_library.model

/**
 * Count is read as its own field and is not derived from the size of rows.
 */
data class BotProfitListResult(
    var cmd: String = "",
    var count: Int = 0,
    var rows: ArrayList<BotProfitBean> = arrayListOf()
)
