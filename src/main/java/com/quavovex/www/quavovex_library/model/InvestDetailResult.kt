package com.quavovex.www.quavovex_library.model

/**
 * The nested bean defaults to one with all its own defaults, so result is never null unless set.
 */
data class InvestDetailResult(var cmd: String = "", var result: InvestDetailBean = InvestDetailBean())
