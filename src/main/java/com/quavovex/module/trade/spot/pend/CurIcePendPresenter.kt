package com.quavovex.module.trade.spot.pend

import android.content.Context
import com.quavovex.module.trade.R
import com.quavovex.www.quavovex_library.model.PendBean.ResultBeanX.ResultBean.ItemsBean
import com.quavovex.www.quavovex_library.network.net.planPending
import com.quavovex.www.quavovex_library.type.TradeEnumType.AccountType
import com.frank.www.base_library.net.BaseRequestModel

/**
 * Lists current iceberg orders from the plan-pending endpoint.
 */
class CurIcePendPresenter(context: Context, accountType: AccountType) : CurPendPresenter<ItemsBean>(context, context.getString(R.string.pop_strategy_ice), accountType) {

    init {
        order_type = 20
    }

    override fun initRequestModel(): BaseRequestModel<*, *> {
        return planPending.build(context, IcePendRequestType().type)
    }

    override fun getParams(params: HashMap<String, Any>): HashMap<String, Any> {
        super.getParams(params)
        // These values are written after super, so they replace the base order_type of 20 in the
        // request.
        params["order_type"] = 0
        params["finish_flag"] = 1
        params["strategy_type"] = 1
        return params
    }
}
