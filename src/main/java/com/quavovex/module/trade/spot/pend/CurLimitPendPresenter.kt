package com.quavovex.module.trade.spot.pend

import android.content.Context
import com.quavovex.module.trade.R
import com.quavovex.www.quavovex_library.model.PendBean.ResultBeanX.ResultBean.ItemsBean
import com.quavovex.www.quavovex_library.network.net.getOrderpendinglist
import com.quavovex.www.quavovex_library.type.TradeEnumType.AccountType
import com.frank.www.base_library.net.BaseRequestModel

/**
 * Lists current limit orders; subclasses may pass their own tab name.
 */
open class CurLimitPendPresenter(context: Context, accountType: AccountType, name: String = context.getString(R.string.pending_type_price)) : CurPendPresenter<ItemsBean>(context, name, accountType) {

    override fun initRequestModel(): BaseRequestModel<*, *> {
        return getOrderpendinglist.build(context, LimitPendRequestType().type)
    }

    override fun getParams(params: HashMap<String, Any>): HashMap<String, Any> {
        super.getParams(params)
        //限价
        params["order_from"] = CUR_PEND_TYPE_LIMIT
        return params
    }

}
