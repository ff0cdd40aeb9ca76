package com.quavovex.www.quavovex_library.model

/**
 * The count is stored separately from rows, and rows is a mutable ArrayList.
 */
data class InvestListResultX(
        var count: Int = 0,
        var rows: ArrayList<InvestBean> = arrayListOf()
)
