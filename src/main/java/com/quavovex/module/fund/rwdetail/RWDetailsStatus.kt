package com.quavovex.module.fund.rwdetail

/**
 * Status codes compared against the record status, such as FAIL for the reason row.
 */
object RWDetailsStatus {
    const val ING = 1
    const val SUC = 2
    const val FAIL = 3
    const val CANCELLED = 4
}
