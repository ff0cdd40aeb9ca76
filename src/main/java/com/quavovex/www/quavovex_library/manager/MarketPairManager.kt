package com.quavovex.www.quavovex_library.manager

import android.text.TextUtils

import com.quavovex.www.quavovex_library.R
import com.quavovex.www.quavovex_library.model.BaseModelBeanV3
import com.quavovex.www.quavovex_library.model.MarketPairBeanV2
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils
import com.quavovex.www.quavovex_library.network.rx.RxHttpV3
import com.quavovex.www.quavovex_library.shared.SharedPreferenceUtils
import com.quavovex.www.quavovex_library.utils.LanguageUtils
import com.frank.www.base_library.application.BaseApplication
import com.frank.www.base_library.base_interface.BaseCallback
import com.frank.www.base_library.utils.CollectionUtils
import com.frank.www.base_library.utils.GsonUtils
import com.frank.www.base_library.utils.LogUtils
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken

import java.util.Collections

object MarketPairManager {

    private val TAG = javaClass.simpleName

    /**
     * token 币对分类
     */
    const val GAME_FI = "GameFi"

    val MARKET_PAIR_MANAGER_SHARE_V4 = "market_pair_manager_share_v4"

    var mCallback: BaseCallback<Map<String, *>>? = null

    private val mGameFiPairBeanList = arrayListOf<MarketPairBeanV2>()

    private val mGameFiPairStringList = arrayListOf<String>()

    /**
     * 币对信息
     */
    internal var mDataList: Map<String, *>

    private var sysTime = 0L

    /**
     * Only one pending callback is held; a newer getPairData call replaces an earlier one that has
     * not yet fired, and the callback is cleared after a single delivery.
     */
    internal fun callback() {
        mCallback?.callback(mDataList)
        mCallback = null
    }

    /**
     * Rebuilds the GameFi caches from mDataList; any parse error leaves them empty rather than
     * failing the load.
     */
    private fun filterPairs() {
        try {
            mGameFiPairBeanList.clear()
            mGameFiPairStringList.clear()
            val gameFi = filterPairs(mDataList, GAME_FI)
            if (!gameFi.isNullOrEmpty()) {
                mGameFiPairBeanList.addAll(gameFi)
                mGameFiPairBeanList.forEach {
                    mGameFiPairStringList.add(it.pair)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun processData(data: JsonObject): Map<String, *> {
        sysTime = data["t"].asLong
        val tree = data.getAsJsonArray("tree")
        val areas = data.getAsJsonObject("areas")
        // Areas are rebuilt before the tree is walked, because processToMap calls
        // getMarketAreaType and needs this map filled to recognise plate areas.
        mAreasMap.clear()
        for (key in areas.keySet()) {
            val jsonElement = areas[key]
            val bean = GsonUtils.getGson().fromJson(jsonElement, Area::class.java)
            mAreasMap[key] = bean
        }

        // The "tree" array becomes nested maps keyed by area name, whose leaves are lists of
        // pairs; an empty tree gives "" and this cast then throws ClassCastException.
        return processToMap(tree) as Map<String, *>
    }

    private val sCustomAllCoinsArea: Area = Area("custom_all_coins")
    private val sCustomNewestCoinsArea: Area = Area("custom_newest_coins")
    private val mAreasMap: MutableMap<String, Area> = mutableMapOf()

    private fun processToMap(data: JsonArray?): Any {
        if (data == null || data.size() == 0) {
            return ""
        }

        // A level is a leaf list when its first element has a "pair" key; only the first element
        // is checked, so a mixed array would be parsed wrongly.
        if (data[0].asJsonObject.keySet().contains("pair")) {
            val type = object : TypeToken<List<MarketPairBeanV2>>() {}.type
            return GsonUtils.getGson().fromJson<List<MarketPairBeanV2>>(data, type)
        }

        val map = mutableMapOf<String, Any>()
        data.forEach { jsonElement ->
            jsonElement.asJsonObject.keySet().forEach {
                val result = jsonElement.asJsonObject.getAsJsonArray(it)
                var any: Any = processToMap(result)
                // For a plate area (id "29") the "coinList" child is renamed to the localized
                // all-coins label, and an empty newest-coins entry is added, each registered in
                // mAreasMap with a custom area id.
                if (getMarketAreaType(it) == MarketAreaType.PLATE) {
                    // Assumes a plate area always holds nested areas; if its array is a pair list
                    // or empty, this cast throws.
                    any = any as MutableMap<String, Any>
                    val newKey = BaseApplication.getContext().getString(R.string.btr_bot_symbol)
                    mAreasMap[newKey] = sCustomAllCoinsArea
                    any["coinList"]?.let { coinList ->
                        any.remove("coinList")
                        any[newKey] = coinList
                    }

                    val newKey2 = BaseApplication.getContext().getString(R.string.newest_coin)
                    any[newKey2] = Collections.emptyList<Any>()
                    mAreasMap[newKey2] = sCustomNewestCoinsArea
                }
                map[it] = any
            }
        }
        return map
    }

    private fun reqeustPairData(succCallback: () -> Unit) {
        val params: MutableMap<String, Any> = mutableMapOf()
        val langForJson = LanguageUtils.getLangForJson()
        params["lang"] = langForJson
        params["is_return_usdt"] = "1"
        RxHttpV3.publicPostV3("coinType/pairTypeListNewV4", params)
            .map {
                val resultModel = GsonUtils.getGson().fromJson<BaseModelBeanV3<JsonObject>>(it, object : TypeToken<BaseModelBeanV3<JsonObject>>() {}.type)
                resultModel
            }
            .filter(ErrorUtils::filterError)
            .map {
                it.result
            }.subscribe({
                // The raw result is cached before parsing, so a result that fails in processData
                // is still stored and will be parsed again at next start.
                SharedPreferenceUtils.putString(MARKET_PAIR_MANAGER_SHARE_V4, GsonUtils.getGson().toJson(it))
                mDataList = processData(it)
                filterPairs()
                succCallback()
            }, {
                it?.printStackTrace()
            })
    }

    fun getBaseCoinContractPairData(callback: BaseCallback<List<MarketPairBeanV2>>) {
        if (!mDataList.isNullOrEmpty()) {
            callback.callback(getContractPairList(mDataList, "5"))
            return
        }
        reqeustPairData {
            callback.callback(getContractPairList(mDataList, "5"))
        }
    }

    /**
     * Depth-first search for the first non-empty pair list whose first pair starts with flag, e.g.
     * "4" or "5"; returns null if none matches.
     */
    fun getContractPairList(dataList: Map<*, *>, flag: String): List<MarketPairBeanV2>? {
        for (value in dataList.values) {
            if (value is Map<*, *>) {
                val contractPairList = getContractPairList(value, flag)
                if (contractPairList != null) {
                    return contractPairList
                }
            }

            if (value is List<*> && CollectionUtils.isNotEmpty(value)) {
                @Suppress("UNCHECKED_CAST")
                val list = value as List<MarketPairBeanV2>
                val pair = list[0].pair

                if (pair.startsWith(flag)) {
                    return list
                }
            }
        }
        return null
    }

    fun getDataList() = mDataList

    /**
     * Only GAME_FI has a filtered list; any other name yields an empty list. The returned list is
     * the live cache and changes when data is reloaded.
     */
    fun getFilteredPairStringList(name: String): List<String> {
        return if (name == GAME_FI) {
            return mGameFiPairStringList
        } else {
            Collections.emptyList()
        }
    }

    fun getMarketAreaType(areaName: String): MarketAreaType {
        val area = mAreasMap[areaName]
        val id = area?.id
        // Areas not in mAreasMap have a null id and map to UNKNOWN.
        return when (id) {
            "29" -> MarketAreaType.PLATE
            sCustomAllCoinsArea.id -> MarketAreaType.ALL_COINS
            sCustomNewestCoinsArea.id -> MarketAreaType.NEWEST_COINS
            else -> MarketAreaType.UNKNOWN
        }
    }

    fun getMarketPairType(areaName: String): MarketPairType {
        val area = mAreasMap[areaName]
        val id = area?.id
        // Area "29" counts as spot here even though getMarketAreaType treats it as a plate.
        return when (id) {
            "1" -> MarketPairType.SPOT
            "29" -> MarketPairType.SPOT
            "3" -> MarketPairType.CONTRACT
            "25" -> MarketPairType.MARGIN
            "26" -> MarketPairType.MARGIN_FIXED
            "27" -> MarketPairType.MARGIN_CROSS
            else -> MarketPairType.UNKNOWN
        }
    }

    fun getPairData(callback: BaseCallback<Map<String, *>>) {
        mCallback = callback

        if (!mDataList.isNullOrEmpty()) {
            this.callback()
        } else {
            this.request()
        }
    }

    fun getUContractPairData(callback: BaseCallback<List<MarketPairBeanV2>>) {
        if (!mDataList.isNullOrEmpty()) {
            callback.callback(getContractPairList(mDataList, "4"))
            return
        }
        reqeustPairData {
            callback.callback(getContractPairList(mDataList, "4"))
        }
    }

    // 是否显示 类型选择框
    fun isShowTypeSelectBox(name: String): Boolean {
        val area = mAreasMap[name]
        // True only when the area's show_type is exactly "select_box"; unknown areas give false.
        return "select_box" == area?.show_type
    }

    fun request() {
        reqeustPairData {
            callback()
        }
    }

    /**
     * Loads the last cached response so data is available before any network call; with no cache,
     * mDataList starts empty and callers trigger a request.
     */
    init {
        val stringValue = SharedPreferenceUtils.getString(MARKET_PAIR_MANAGER_SHARE_V4, "")
        if (TextUtils.isEmpty(stringValue)) {
            mDataList = mutableMapOf<String, Any>()
            LogUtils.d(TAG, "mDataMap json null")
        } else {
            val jsonObject = GsonUtils.getGson().fromJson(stringValue, JsonObject::class.java)
            mDataList = processData(jsonObject)
            filterPairs()
            LogUtils.d(TAG, "mDataMap not null")
        }
    }

    /**
     * Depth-first search for the first key equal to name at any depth; a match that is not a list
     * gives an empty list, no match gives null.
     */
    private fun filterPairs(dataList: Map<*, *>, name: String): List<MarketPairBeanV2>? {
        for (key in dataList.keys) {
            if (name == key) {
                val list = dataList[key]
                if (list is List<*>) {
                    @Suppress("UNCHECKED_CAST")
                    return list as List<MarketPairBeanV2>?
                } else {
                    return Collections.emptyList()
                }
            }
            if (dataList[key] is Map<*, *>) {
                val list = filterPairs(dataList[key] as Map<*, *>, name)
                if (list != null) {
                    return list
                }
            }
        }
        return null
    }

    data class Area(var id: String, var show_type: String = "")

    enum class MarketPairType {
        UNKNOWN,
        SPOT,
        MARGIN,
        MARGIN_FIXED,
        MARGIN_CROSS,
        CONTRACT
    }

    enum class MarketAreaType {
        UNKNOWN,
        PLATE,
        ALL_COINS,
        NEWEST_COINS
    }
}
