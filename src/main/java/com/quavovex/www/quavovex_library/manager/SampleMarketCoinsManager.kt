package com.quavovex.www.quavovex_library.manager

import android.text.TextUtils
import com.quavovex.www.quavovex_library.model.BaseModelBeanV3
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils
import com.quavovex.www.quavovex_library.network.rx.RxHttpV3
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils
import com.frank.www.base_library.base_interface.BaseCallback
import com.frank.www.base_library.utils.GsonUtils
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken

/**
 * Caches the coin list from the server. The map is keyed by symbol so lookups are fast.
 */
object SampleMarketCoinsManager {
    private const val SAMPLE_MARKET_COINS = "sample_market_coins"
    private var mDataList: ArrayList<SampleMarketCoin>
    private lateinit var mDataMap: HashMap<String, SampleMarketCoin>

    init {
        val json = SharedStatusUtils.getString(SAMPLE_MARKET_COINS, "")
        mDataList = if (TextUtils.isEmpty(json)) {
            ArrayList()
        } else {
            GsonUtils.getGson().fromJson(json, object : TypeToken<ArrayList<SampleMarketCoin>>() {}.type)
        }
        // The map is always rebuilt from the list, so the two stay consistent.
        genMapByList()
    }

    private fun genMapByList() {
        mDataMap = HashMap()
        mDataList.forEach {
            // With duplicate symbols, the last entry in the list wins.
            mDataMap[it.symbol] = it
        }
    }

    fun getListData(): ArrayList<SampleMarketCoin> {
        return mDataList
    }

    /**
     * Calls back at once when cached data exists. Only an empty cache triggers a network request.
     */
    fun getListData(callback: BaseCallback<ArrayList<SampleMarketCoin>>) {
        if (mDataList.isNotEmpty()) {
            callback.callback(mDataList)
        } else {
            request(callback)
        }
    }

    /**
     * Only USDT-quoted pairs are covered. Any other currency gives null.
     */
    fun getSampleMarketCoin(coin: String, currency: String): SampleMarketCoin? {
        if ("USDT" != currency) {
            return null
        }
        return mDataMap[coin]
    }

    fun isCoinSupportFlashExchange(symbol: String): Boolean {
        val coin = mDataMap[symbol]
        // USDT itself always counts as supported, even when it is absent from the list.
        return coin?.flash == "1" || "USDT" == symbol
    }

    fun isCoinSupportQuickFiat(symbol: String): Boolean {
        val coin = mDataMap[symbol]
        return coin?.fiat == "1" || "USDT" == symbol
    }

    fun isPairSupportLiteMode(symbol: String, currency: String): Boolean {
        if ("USDT" != currency) {
            return false
        }
        return mDataMap.containsKey(symbol)
    }

    class SampleMarketCoin {
        var symbol = ""
        var coinId = ""
        var usdtPairId = ""
        var fiat = ""
        var flash = ""
        var totalCap = ""
        var totalCapNum = ""
        var name = ""
    }

    fun request(callback: BaseCallback<ArrayList<SampleMarketCoin>>?) {
        val map = LinkedHashMap<String, Any>()
        RxHttpV3.flash("coin/coinList", map)
            .map {
                GsonUtils.getGson().fromJson(it, object : TypeToken<BaseModelBeanV3<JsonObject>>() {}.type) as BaseModelBeanV3<JsonObject?>
            }
            .filter(ErrorUtils::filterError)
            .subscribe({
                // Takes the "list" array from the result object. The same raw array is stored, so
                // the cache can be read back with the same type token.
                val jsonArray = it.result!!["list"]
                mDataList = GsonUtils.getGson()
                    .fromJson(jsonArray, object : TypeToken<ArrayList<SampleMarketCoin>>() {}.type) as ArrayList<SampleMarketCoin>
                // The map is rebuilt straight after the list is replaced, so that lookups match
                // the new data.
                genMapByList()
                SharedStatusUtils.putString(SAMPLE_MARKET_COINS, GsonUtils.getGson().toJson(jsonArray))
                callback?.callback(mDataList)
            }, { it?.printStackTrace() })
    }
}
