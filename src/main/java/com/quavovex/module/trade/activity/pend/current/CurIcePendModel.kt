package com.quavovex.module.trade.activity.pend.current

import android.content.Context

import com.quavovex.module.trade.bean.BergPendBean
import com.quavovex.module.trade.bean.PendRequestParamBean
import com.quavovex.www.quavovex_library.model.CommPageBean
import com.quavovex.www.quavovex_library.network.net.planPending
import com.quavovex.www.quavovex_library.type.TradeEnumType
import com.frank.www.base_library.net.BaseRequestModel
import com.google.gson.reflect.TypeToken

/**
 * 冰山委托
 */
class CurIcePendModel(context: Context, name: String) : TokenPendModel(context, name, TradeEnumType.AccountType.TOKEN, 20) {

    /**
     * Runs the base params first so the keys set below overwrite its order_type and account_type
     * for this request.
     */
    override fun getParams(params: HashMap<String, Any>, paramBean: PendRequestParamBean): Map<String, Any> {
        super.getParams(params, paramBean)
        params["order_type"] = 0
        params["finish_flag"] = 1
        params["strategy_type"] = 1
        params["account_type"] = paramBean.mAccountType
        return params
    }

    /**
     * Items are parsed as the plan-pending item bean, not the plain pending bean.
     */
    override fun initRequestModel(): BaseRequestModel<*, *> {
        return planPending.build(mContext, object : TypeToken<CommPageBean<BergPendBean.ResultBeanX.ResultBean.ItemsBean>>() {

        }.type)
    }

}
