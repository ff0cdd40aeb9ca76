package com.quavovex.www.quavovex_library.model

/**
 * One page of instance results, laid out the same as the order page.
 */
data class BotCTAInstanceResp(
        var items: ArrayList<BotCTAInstanceBean> = arrayListOf(),
        var count: Int = 0,
        var page: Int = 0
)
