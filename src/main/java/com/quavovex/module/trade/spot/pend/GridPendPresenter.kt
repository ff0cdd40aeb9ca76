package com.quavovex.module.trade.spot.pend

import android.content.Context
import com.quavovex.module.trade.bean.GridPendBean
import com.quavovex.www.quavovex_library.model.BaseModelBeanV1
import com.quavovex.www.quavovex_library.model.CommPageBean
import com.quavovex.www.quavovex_library.network.net.strategy_grid_query
import com.frank.www.base_library.net.BaseRequestModel
import com.google.gson.reflect.TypeToken
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

/**
 * Grid strategy orders are read from result.rows, not result.items as ListPresenter reads them.
 */
class GridPendPresenter : ListPresenter<GridPendBean> {

    var context: Context

    constructor(context: Context) : super() {
        this.context = context
    }

    override fun getParams(params: HashMap<String, Any>): HashMap<String, Any> {
        // An empty pair sends no pair filter; status "0" is passed with every query.
        params["pair"] = ""
        params["status"] = "0"
        return params
    }

    override fun initAdapter(adapter: MultiItemTypeAdapter<Any>) {
    }

    override fun initRequestModel(): BaseRequestModel<*, *> {
        val type = object : TypeToken<CommPageBean<GridPendBean>>() {

        }.type
        return strategy_grid_query.build(context, type)
    }

    /**
     * Unlike the base onSuc, isRequesting is not reset here, so canRequest stays false until
     * outTime passes.
     */
    override fun onSuc(r: BaseModelBeanV1.ResultBeanX<CommPageBean<Any>>) {
        val result = r.result
        // Clears only when page 1 comes back, so a refresh replaces the list and later pages
        // append to it.
        if (result.page <= page && result.page == 1) {
            mData.clear()
        }
        mData.addAll(result.rows)
        page = result.page
        count = result.count
        status = status_suc
        mCallBck?.invoke(this)
    }
}
