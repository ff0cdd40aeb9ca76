package com.quavovex.module.trade.spot.pend

import android.content.Context
import com.quavovex.module.trade.R
import com.quavovex.www.quavovex_library.model.PendBean.ResultBeanX.ResultBean.ItemsBean
import com.quavovex.www.quavovex_library.network.net.getOrderpendinglist
import com.quavovex.www.quavovex_library.type.TradeEnumType.AccountType
import com.frank.www.base_library.net.BaseRequestModel
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

/**
 * Lists current dynamic strategy orders, which are fetched with order_type 11.
 */
class CurDynamicPendPresenter(context: Context, accountType: AccountType) : CurPendPresenter<ItemsBean>(context, context.getString(R.string.pop_strategy_dynamic_sp_sl), accountType) {

    init {
        // Set here as well as in getParams, because the base getParams writes order_type from this
        // field.
        order_type = 11
    }

    override fun initRequestModel(): BaseRequestModel<*, *> {
        return getOrderpendinglist.build(context, DynamicPendRequestType().type)
    }

    override fun getParams(params: HashMap<String, Any>): HashMap<String, Any> {
        // The base call fills symbol and account filters first; the order_type written after it
        // overrides the base value.
        super.getParams(params)
        params["order_type"] = 11
        return params
    }

    /**
     * Left empty so the base adapter setup is not run.
     */
    override fun initAdapter(adapter: MultiItemTypeAdapter<Any>) {
    }
}
