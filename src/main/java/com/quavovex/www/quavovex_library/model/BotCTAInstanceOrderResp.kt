package com.quavovex.www.quavovex_library.model

/**
 * One page of order results; items defaults to an empty list, never null.
 */
data class BotCTAInstanceOrderResp(
    var items: ArrayList<BotCTAInstanceOrderBean> = arrayListOf(),
    var count: Int = 0,
    var page: Int = 0
)
