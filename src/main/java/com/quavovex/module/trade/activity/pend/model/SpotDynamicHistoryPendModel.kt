package com.quavovex.module.trade.activity.pend.model

import android.content.Context
import com.quavovex.module.trade.bean.DynamicPendBean
import com.quavovex.module.trade.transaction.trans.DynamicPendItemDelagate
import com.quavovex.www.quavovex_library.model.CommPageBean
import com.quavovex.www.quavovex_library.network.net.getSpotLimitPendHistory
import com.frank.www.base_library.net.BaseRequestModel
import com.google.gson.reflect.TypeToken
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

/**
 * Fixes the base class to the name "DPL" and order type 11, so every request this model sends
 * carries order_type 11.
 */
open class SpotDynamicHistoryPendModel(context: Context) : SpotLimitHistoryPendModel<DynamicPendBean>(context, "DPL",11) {

    /**
     * Overridden so the JSON is parsed as pages of DynamicPendBean instead of the base class's
     * untyped token.
     */
    override val mRequestModel: BaseRequestModel<*, *> by lazy {
        getSpotLimitPendHistory.build(mContext, object : TypeToken<CommPageBean<DynamicPendBean>>(){}.type)
    }

    override fun init(adapter: MultiItemTypeAdapter<Any>) {
        adapter.addItemViewDelegate(DynamicPendItemDelagate(mContext, null))
    }
}
