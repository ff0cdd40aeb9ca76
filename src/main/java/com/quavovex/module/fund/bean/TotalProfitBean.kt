package com.quavovex.module.fund.bean

import com.quavovex.www.quavovex_library.model.BaseModelBean

/**
 * Both lists are non-null, so a missing field has no default and is left to the deserializer.
 */
data class TotalProfitBean(
        val accu_profit: List<AccuProfit>,
        val accu_product: List<AccuProduct>
) : BaseModelBean()
