package com.quavovex.www.quavovex_library.model

class BotUserRankResp : BaseModelBean() {
    /**
     * Ranks come as a list of lists, and an absent result leaves it empty rather than null.
     */
    var result: ArrayList<ArrayList<BotUserRankBean>> = arrayListOf()
}
