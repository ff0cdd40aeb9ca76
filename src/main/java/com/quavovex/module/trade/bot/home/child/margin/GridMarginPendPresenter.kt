package com.quavovex.module.trade.bot.home.child.margin

import android.content.Context

import com.quavovex.module.trade.bean.GridPendBean
import com.quavovex.module.trade.spot.pend.ListPresenter
import com.quavovex.www.quavovex_library.model.BaseModelBeanV1
import com.quavovex.www.quavovex_library.model.CommPageBean
import com.quavovex.www.quavovex_library.network.net.strategy_grid_margin_query
import com.frank.www.base_library.net.BaseRequestModel
import com.google.gson.reflect.TypeToken
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

class GridMarginPendPresenter(var context: Context, var reqStatus: String): ListPresenter<GridPendBean>() {
    override fun initRequestModel(): BaseRequestModel<*,*> {
        // The TypeToken keeps the generic CommPageBean<GridPendBean> type, which erasure would
        // otherwise drop when parsing.
        return strategy_grid_margin_query.build(context,object:TypeToken<CommPageBean<GridPendBean>>(){}.type)
    }

    override fun initAdapter(adapter: MultiItemTypeAdapter<Any>) {
    }

    override fun getParams(params: HashMap<String, Any>): HashMap<String, Any> {
        // An empty pair is sent so the query is not limited to one trading pair.
        params["pair"] = ""
        params["status"] = reqStatus
        return params
    }

    override fun onSuc(r: BaseModelBeanV1.ResultBeanX<CommPageBean<Any>>) {
        val result = r.result

        // A fresh first page replaces whatever was loaded before
        if (result.page <= page && result.page == 1) {
            mData.clear()
        }

        val rows = result.rows
        mData.addAll(rows)

        // Keep the server's page number so the next request asks for the page after it.
        page = result.page
        count = result.count

        // Mark success before invoking the callback so the listener sees the finished state.
        status = status_suc
        mCallBck?.invoke(this)
    }
}
