package com.quavovex.www.quavovex_library.model

import java.util.ArrayList

/**
 * Items defaults to an empty list, so callers can iterate without a null check.
 */
data class BotMakerOrdersResp(
    var count: Int = 0,
    var items: ArrayList<BotMakerOrderBean> = arrayListOf(),
    var page: Int = 0
)
