package com.quavovex.www.quavovex_library.model

/**
 * The count is stored separately from rows and is not derived from rows.size.
 */
data class InvestHistoryResultX(
        var count: Int = 0,
        var rows: ArrayList<InvestHistoryBean> = arrayListOf()
)
