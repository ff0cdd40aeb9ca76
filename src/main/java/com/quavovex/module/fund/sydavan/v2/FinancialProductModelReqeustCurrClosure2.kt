package com.quavovex.module.fund.sydavan.v2

import android.content.Context

import com.quavovex.module.fund.sydavan.v2.bean.FinancialProductBean
import com.quavovex.www.quavovex_library.network.net.queryV1Bettor
import com.frank.www.base_library.net.BaseRequestModel

/**
 * Factory that builds the request model for the "finacial/summaryInfo" endpoint, parsing the
 * response into FinancialProductBean.
 */
class FinancialProductModelReqeustCurrClosure2(private val mContext: Context) : () -> BaseRequestModel<*, *> {
    override fun invoke(): BaseRequestModel<*, *> {
        return queryV1Bettor.build(
            mContext,
            "finacial/summaryInfo",
            FinancialProductBean::class.java
        )
    }
}
