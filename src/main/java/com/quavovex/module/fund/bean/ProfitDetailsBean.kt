package com.quavovex.module.fund.bean

import com.quavovex.www.quavovex_library.model.BaseModelBean

/**
 * Combines daily profit, per-product profit and a flag value.
 */
data class ProfitDetailsBean(
    val everyday_profit: EverydayProfit,
    val product_profit: List<ProductProfit>,
    val profitFlag: Int
) : BaseModelBean()
