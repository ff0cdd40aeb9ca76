package com.quavovex.www.quavovex_library.model

/**
 * The cmd and result defaults give an empty entry when either field is absent.
 */
data class InvestHistoryResult(
        var cmd: String = "",
        var result: InvestHistoryResultX = InvestHistoryResultX()
)
