package com.quavovex.module.trade.activity.pend.model

import android.content.Context
import com.quavovex.module.trade.bean.PendHistoryBean
import com.quavovex.www.quavovex_library.model.CommPageBean
import com.quavovex.www.quavovex_library.network.net.getSpotLimitPendHistory
import com.frank.www.base_library.net.BaseRequestModel
import com.google.gson.reflect.TypeToken

/**
 * Pins T to the limit-history item type so the base class's casts match the parsed rows.
 */
open class SpotLimitPendModel(context: Context, name: String, order_type: Int = 2) : SpotLimitHistoryPendModel<PendHistoryBean.ResultBeanX.ResultBean.ItemsBean>(context, name, order_type) {

    /**
     * The typed token makes Gson build these item objects instead of generic maps.
     */
    override val mRequestModel: BaseRequestModel<*, *> by lazy {
        getSpotLimitPendHistory.build(mContext, object : TypeToken<CommPageBean<PendHistoryBean.ResultBeanX.ResultBean.ItemsBean>>(){}.type)
    }
}
