/*
 * Caches integer limits per symbol in limitMap. The map is filled either from the server through
 * ContractTradeLimitModel or from ContractTradeLimitDb rows in LitePal. Each successful fetch
 * replaces the map and rewrites the table, so the table mirrors the last server result. The
 * callback form of getLimit fetches from the server when the map is null. The synchronous form
 * reads the table first, and that read starts a server fetch when the table is empty. Both forms
 * fall back to 15,000 for symbols they cannot resolve.
 */
package com.quavovex.module.trade.manager

import com.quavovex.module.trade.contract.model.ContractTradeLimitModel
import com.quavovex.www.quavovex_library.db.ContractTradeLimitDb
import com.quavovex.www.quavovex_library.mvp.model.IModel
import com.frank.www.base_library.base_interface.BaseCallback
import com.google.gson.internal.LinkedTreeMap
import com.trello.rxlifecycle2.LifecycleTransformer
import org.litepal.LitePal

class ContractTradeLimitManager private constructor() {

    var limitModel: ContractTradeLimitModel? = null
    var limitMap: LinkedTreeMap<String ,Int>? = null
        private set

    /**
     * Returned for any symbol missing from the map, when nothing is loaded, and when the callback
     * form's fetch fails.
     */
    private val defaultLimit = 15_000
    var TAG = "ContractTradeLimitManager"
    companion object {
        val instance: ContractTradeLimitManager by lazy ( LazyThreadSafetyMode.SYNCHRONIZED ) {
            ContractTradeLimitManager()
        }
    }

    /**
     * Stored rows are copied into limitMap, overwriting entries with the same symbol. A null
     * or empty result from LitePal falls back to a server fetch.
     */
    private fun findLocal(){
        val list = LitePal.findAll(ContractTradeLimitDb::class.java)
        if(list == null || list.isEmpty()){
            // initData answers later, so limitMap is still null when this returns and the
            // synchronous getLimit returns the default.
            initData()
            return
        }

        if (limitMap == null){
            limitMap = LinkedTreeMap()
        }

        for ( i in list.indices){
            val symbol = list[i].symbol
            val max = list[i].max
            limitMap!![symbol] = max
        }
    }

    fun initData(){
        if ( limitModel == null){
            limitModel = ContractTradeLimitModel()
        }
        // Sends an empty parameter map and binds no lifecycle. A failure is ignored, which leaves
        // limitMap as it was.
        limitModel?.getData(LinkedTreeMap<String, Any>(), object : IModel.ModelCallBack<LinkedTreeMap<String, Int>> {
            override fun <T : Any?> bindLifecycle(): LifecycleTransformer<T>? {
                return null
            }

            override fun suc(bean: LinkedTreeMap<String, Int>?) {
                if (bean == null) return
                limitMap = bean

                // The table is cleared before saving, so symbols absent from the new result do not
                // remain stored.
                LitePal.deleteAll(ContractTradeLimitDb::class.java)
                bean.forEach {
                    val symbol = it.key
                    val max = it.value
                    ContractTradeLimitDb(symbol, max).save()
                }
            }

            override fun failed(e: Throwable?) {
            }
        })
    }

    /**
     * Delivers the symbol's limit through the callback, loading the limits from the server if not cached.
     */
    fun getLimit(symbol : String , function: BaseCallback<Int>){
        if (limitMap != null){
            // A symbol absent from the loaded map gets the default limit.
            function.callback(limitMap!![symbol] ?: defaultLimit)
            return
        }

        if ( limitModel == null){
            limitModel = ContractTradeLimitModel()
        }

        // Runs the same fetch and storage as initData, and then answers the callback from the new
        // map, or with the default on failure.
        limitModel?.getData(LinkedTreeMap<String, Any>(), object : IModel.ModelCallBack<LinkedTreeMap<String, Int>> {
            override fun <T : Any?> bindLifecycle(): LifecycleTransformer<T>? {
                return null
            }

            override fun suc(bean: LinkedTreeMap<String, Int>?) {
                if (bean == null) return
                limitMap = bean

                LitePal.deleteAll(ContractTradeLimitDb::class.java)
                bean.forEach {
                    val symbol = it.key
                    val max = it.value
                    ContractTradeLimitDb(symbol, max).save()
                }

                function.callback(limitMap!![symbol] ?: defaultLimit)
            }

            override fun failed(e: Throwable?) {
                function.callback(defaultLimit)
            }
        })

    }

    /**
     * Returns the cached or locally stored limit, or the default limit when none is available.
     */
    fun getLimit(symbol: String): Int{
        if (limitMap == null){
            findLocal()
        }
        // With the map {"BTC": 100}, "BTC" gives 100 and "ETH" gives 15000.
        return if (limitMap == null) defaultLimit else limitMap!![symbol] ?: defaultLimit
    }
}
