package com.quavovex.www.quavovex_library.manager

import com.quavovex.www.quavovex_library.model.BaseModelBeanV3
import com.quavovex.www.quavovex_library.model.MarketBean
import com.quavovex.www.quavovex_library.network.NetworkUtils
import com.quavovex.www.quavovex_library.websocketnew.pushmanager.MarketDataManager
import com.frank.www.base_library.utils.GsonUtils
import com.frank.www.base_library.utils.thread.ExecutorUtils
import com.google.gson.reflect.TypeToken
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Fetches every market in one call and rebuilds the market data store from it.
 */
object MarketAllModel {
    var isRequest=false
    fun updateMarketAll(){
        // Only one fetch runs at a time; doFinally resets the flag on success, error or dispose.
        if(isRequest){return}
        isRequest = true
        val paramMap = HashMap<String, Any>()
        NetworkUtils.getRequestService("33123").getV3("/v3/mdata/marketAllAll", paramMap)
            .map { json ->
                val baseModelBeanV3 = GsonUtils.getGson().fromJson<BaseModelBeanV3<List<MarketBean.ResultBean>>>(json, object : TypeToken<BaseModelBeanV3<List<MarketBean.ResultBean>>>() {}.getType())
                //更新數據
                MarketDataManager.getInstance().clearData()
                MarketDataManager.getInstance().toMarksMap(baseModelBeanV3.result)
                baseModelBeanV3
            }
            .subscribeOn(ExecutorUtils.getRxJavaScheduler())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { isRequest = false }
            .subscribe {  }
    }
}
