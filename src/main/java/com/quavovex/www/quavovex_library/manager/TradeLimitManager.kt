package com.quavovex.www.quavovex_library.manager

import com.quavovex.www.quavovex_library.model.TradeLimitBean
import com.quavovex.www.quavovex_library.network.net.token_trade_limit
import com.frank.www.base_library.net.BaseRequestModel
import java.lang.reflect.Type

/**
 * description：交易最低额限制
 */
object TradeLimitManager : BaseValueManager<TradeLimitBean>() {
    private val model by lazy {
        token_trade_limit.build(null, getMtype())
    }
    override fun getRequestModel(): BaseRequestModel<*, *> = model
    override fun getMtype(): Type = TradeLimitBean::class.java

    fun getValue(coin: String?): String {
        // Falls back to "0" when the map is not loaded yet or has no entry for this coin, so
        // callers always get a parseable amount.
        return mDataMap?.min_trade_money?.get(coin) ?: "0"
    }
}
