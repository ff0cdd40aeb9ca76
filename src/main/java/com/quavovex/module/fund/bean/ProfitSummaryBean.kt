package com.quavovex.module.fund.bean

import com.quavovex.www.quavovex_library.model.BaseModelBean

/**
 * Summary figures for total asset, total profit and yesterday's profit.
 */
data class ProfitSummaryBean(
    val already_buy: Int,
    val total_asset: TotalAsset,
    val total_profit: TotalProfit,
    val yesterday_profit: YesterdayProfit
) : BaseModelBean()
