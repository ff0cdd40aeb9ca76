package com.quavovex.www.quavovex_library.model

/**
 * Result is a nested list, a list of groups of rank entries.
 */
class BotProfitRankResp : BaseModelBean() {
    var result: ArrayList<ArrayList<BotProfitRankBean>> = arrayListOf()
}
