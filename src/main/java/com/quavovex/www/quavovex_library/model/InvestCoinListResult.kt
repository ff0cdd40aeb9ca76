package com.quavovex.www.quavovex_library.model

/**
 * Every field has a default so the class can be built with no arguments, and an absent list reads
 * as empty rather than null.
 */
data class InvestCoinListResult(var cmd: String = "", var result: ArrayList<InvestCoinBean> = arrayListOf())
