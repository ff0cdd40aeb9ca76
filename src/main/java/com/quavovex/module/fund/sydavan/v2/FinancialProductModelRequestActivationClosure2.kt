package com.quavovex.module.fund.sydavan.v2

import android.content.Context

import com.quavovex.www.quavovex_library.network.net.queryV1Bettor
import com.frank.www.base_library.net.BaseRequestModel

/**
 * Factory for the "finacial/draw" request, whose response is kept as a raw String rather than
 * parsed into a bean.
 */
class FinancialProductModelRequestActivationClosure2(private val mContext: Context) :
    () -> BaseRequestModel<*, *> {
    override fun invoke(): BaseRequestModel<*, *> {
        return queryV1Bettor.build(
            mContext,
            "finacial/draw",
            String::class.java
        )
    }

}
