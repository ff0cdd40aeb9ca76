package com.quavovex.module.trade.activity.pend.current

import android.content.Context

import com.quavovex.module.trade.bean.PendRequestParamBean
import com.quavovex.module.trade.spot.pend.CurPendPresenter
import com.quavovex.www.quavovex_library.model.CommPageBean
import com.quavovex.www.quavovex_library.model.PendBean
import com.quavovex.www.quavovex_library.network.net.getOrderpendinglist
import com.quavovex.www.quavovex_library.type.TradeEnumType
import com.frank.www.base_library.net.BaseRequestModel
import com.frank.www.base_library.utils.CollectionUtils
import com.google.gson.reflect.TypeToken

/**
 * 限价
 */
class CurLimitPendModel(context: Context, name: String, order_type: Int) : TokenPendModel(context, name, TradeEnumType.AccountType.TOKEN, order_type) {

    override fun getOrders(): ArrayList<String> {
        val orders = ArrayList<String>()
        if (CollectionUtils.isEmpty(mTradePageBean.mData)) return orders
        // Only the first 10 loaded items are taken; with 25 loaded, ids come from indices 0 to 9.
        val subList = if (mTradePageBean.mData.size > 10) mTradePageBean.mData.subList(0, 10) else mTradePageBean.mData
        for (any in subList) {
            // Items of any other type are skipped, so the list may hold fewer than 10 ids.
            if (any is PendBean.ResultBeanX.ResultBean.ItemsBean) {
                orders.add(any.id)
            }
        }
        return orders
    }

    /**
     * Base keys are written first, so account_type and order_type here replace the constructor
     * values with those from paramBean.
     */
    override fun getParams(params: HashMap<String, Any>, paramBean: PendRequestParamBean): Map<String, Any> {
        super.getParams(params, paramBean)
        params["order_from"] = CurPendPresenter.CUR_PEND_TYPE_LIMIT
        params["account_type"] = paramBean.mAccountType
        params["order_type"] = paramBean.order_type
        return params
    }

    override fun initRequestModel(): BaseRequestModel<*, *> {
        return getOrderpendinglist.build(mContext, object : TypeToken<CommPageBean<PendBean.ResultBeanX.ResultBean.ItemsBean>>() {

        }.type)
    }
}
