package com.quavovex.module.trade.activity.pend.current

import android.content.Context
import com.quavovex.module.trade.bean.DynamicPendBean
import com.quavovex.module.trade.bean.PendRequestParamBean
import com.quavovex.www.quavovex_library.model.CommPageBean
import com.quavovex.www.quavovex_library.network.net.getOrderpendinglist
import com.quavovex.www.quavovex_library.type.TradeEnumType
import com.frank.www.base_library.net.BaseRequestModel
import com.google.gson.reflect.TypeToken

/**
 * Pending orders of the token account with order type 11; it uses the shared query and only adds
 * the type filter and the row type.
 */
class CurDynamicPendModel(context: Context) : TokenPendModel(context, "DPL", TradeEnumType.AccountType.TOKEN, 11) {
    override fun getParams(params: HashMap<String, Any>, paramBean: PendRequestParamBean): MutableMap<String, Any> {
        // The parent fills the shared parameters first, so order_type set here wins over any value
        // it wrote.
        super.getParams(params, paramBean)
        params["order_type"] = 11
        return params
    }

    override fun initRequestModel(): BaseRequestModel<*, *> {
        val call = getOrderpendinglist.build(mContext, object : TypeToken<CommPageBean<DynamicPendBean>>() {}.type)
        return call
    }

}
