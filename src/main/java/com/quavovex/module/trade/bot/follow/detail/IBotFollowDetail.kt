package com.quavovex.module.trade.bot.follow.detail

import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * Implemented by each tab of the follow detail screen so the host can route pull-to-refresh and
 * load-more to it.
 */
interface IBotFollowDetail {
    fun onLoadMore(refreshLayout: SmartRefreshLayout)
    fun refresh()
}
