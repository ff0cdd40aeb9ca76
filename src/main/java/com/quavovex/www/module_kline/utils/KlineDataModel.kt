/*
 * Loads K-line data by first replaying any cached JSON for the request parameters, then fetching
 * fresh data from the product over HTTP. Each network response is cached under the same key before
 * both sources are mapped into KlineBean objects. getData subscribes and forwards each bean or
 * error to the callback, so a cache hit can produce two successes.
 */
package com.quavovex.www.module_kline.utils

import android.annotation.SuppressLint

import com.quavovex.www.quavovex_library.model.KlineBean
import com.quavovex.www.quavovex_library.mvp.model.IModel
import com.quavovex.www.quavovex_library.network.cache.CacheManager
import com.quavovex.www.quavovex_library.product.QuavovexProduct
import com.quavovex.www.module_kline.widget.kline.flag.KLineTimeFlag
import com.frank.www.base_library.utils.GsonUtils
import com.frank.www.base_library.utils.MyLog
import com.google.gson.JsonObject

import io.reactivex.Observable

@SuppressLint("CheckResult")
class KlineDataModel(private val product: QuavovexProduct) : IModel<KlineBean> {

    override fun getData(params: Map<String, Any>, callBack: IModel.ModelCallBack<KlineBean>) {
        getDataObservable(params).subscribe(
            { callBack.suc(it) },
            { callBack.failed(it) })
    }

    fun getDataObservable(params: Map<String, Any>): Observable<KlineBean> {
        val key = CacheManager.getKeyByParams(params)
        val cacheExit = CacheManager.hasCache(key)
        var cache: Observable<JsonObject> = Observable.empty()
        if (cacheExit) {
            val cacheDate = CacheManager.readCache(key)
            if (cacheDate?.json != null) cache = Observable.just(cacheDate.json)
                .map { GsonUtils.getGson().fromJson(it, JsonObject::class.java) }
        }
        // concatWith subscribes to the HTTP request only after the cache stream completes, so
        // cached data always arrives first.
        return cache.concatWith(product.requestKLineByHttp(params)
            .doOnNext {
                // params must hold period as a String; otherwise the cast throws inside the stream
                // and reaches the error callback.
                val period = params["period"] as String
                val interval = KLineTimeFlag.getMillisByPeriod(period)
                // cache stays valid until the current period ends
                val maxAge = interval - System.currentTimeMillis() % interval
                // Example: interval 60000 and a clock remainder of 15000 give maxAge 45000.
                CacheManager.saveCache(key, it.toString(), maxAge)
                MyLog.info("maxAge", maxAge / 60000)
            })
            .map {
                val klineBean = KlineBean()
                klineBean.data_type = 0
                // Without a result array, the bean is emitted with data left unset.
                if (!GsonUtils.isNull(it, "result")) {
                    val array = it.getAsJsonArray("result")
                    val listData = GsonUtils.getGson()
                        .fromJson(array, Array<KlineBean.DataBean>::class.java).toMutableList()
                    klineBean.data = listData
                }
                klineBean
            }
    }
}
