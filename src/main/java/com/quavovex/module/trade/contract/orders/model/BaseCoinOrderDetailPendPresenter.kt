package com.quavovex.module.trade.contract.orders.model

import android.content.Context
import com.quavovex.module.trade.contract.orders.bean.CoinContractHistoryItemBean
import com.quavovex.module.trade.spot.pend.ListPresenter
import com.quavovex.www.quavovex_library.model.CommPageBean
import com.quavovex.www.quavovex_library.network.net.getCoinContractOrderDetail
import com.frank.www.base_library.net.BaseRequestModel
import com.google.gson.reflect.TypeToken
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import java.util.HashMap

open class BaseCoinOrderDetailPendPresenter(val context: Context) : ListPresenter<CoinContractHistoryItemBean>()  {
    var mOrderId: String = ""
    override fun initRequestModel(): BaseRequestModel<*, *> {
        return getCoinContractOrderDetail
                .build(context, object : TypeToken<CommPageBean<CoinContractHistoryItemBean>>() {}.type)
    }

    override fun initAdapter(adapter: MultiItemTypeAdapter<Any>) {

    }

    override fun getParams(params: HashMap<String, Any>): HashMap<String, Any> {
        params["orderId"] = mOrderId
        return params
    }

}
