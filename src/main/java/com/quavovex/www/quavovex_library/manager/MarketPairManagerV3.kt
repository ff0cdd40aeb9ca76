package com.quavovex.www.quavovex_library.manager

import android.text.TextUtils
import com.quavovex.www.quavovex_library.model.BaseModelBeanV3
import com.quavovex.www.quavovex_library.model.MarketPairBeanV2
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils
import com.quavovex.www.quavovex_library.network.rx.RxHttpV3
import com.quavovex.www.quavovex_library.shared.SharedPreferenceUtils
import com.quavovex.www.quavovex_library.utils.LanguageUtils
import com.frank.www.base_library.base_interface.BaseCallback
import com.frank.www.base_library.utils.GsonUtils
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken

object MarketPairManagerV3 {
    private val TAG = javaClass.simpleName

    // type,子type=List
    // type,子type,子type=List
    // type,子type=子type,子type.....
    // pair
    private const val MARKET_PAIR_MANAGER_SHARE_V3 = "MarketPairManager_share"

    private var mDataList: Map<String, *>

    init {
        // Loads the last saved tree so data is available before any request completes.
        var manager = SharedPreferenceUtils.getString(MARKET_PAIR_MANAGER_SHARE_V3, "")
        if (TextUtils.isEmpty(manager)) {
            mDataList = LinkedHashMap<String, Any>()
        } else {
            val obj = GsonUtils.getGson().fromJson(manager, JsonObject::class.java)
            mDataList = processData(obj)
        }
    }

    private fun processData(data: JsonObject): MutableMap<String, Any> {
        val array = data.getAsJsonArray("tree")
        return processToMap(array) as MutableMap<String, Any>
    }

    // Leaf arrays (entries holding "pair") become pair lists, other arrays become nested maps by key
    private fun processToMap(data: JsonArray?): Any {
        if (data == null || data.size() == 0) {
            // An empty or absent array yields an empty string rather than a map or list, so
            // callers must check the value type.
            return ""
        }
        // Only the first entry is checked; an array whose first object has a "pair" key is taken
        // whole as a pair list, even if later entries differ.
        if (data[0].asJsonObject.keySet().contains("pair")) {
            return GsonUtils.getGson().fromJson(data, object : TypeToken<List<MarketPairBeanV2>>() {}.type)
        }
        val map = LinkedHashMap<String, Any>()
        data.forEach { element ->
            element.asJsonObject.keySet().forEach { s ->
                val asJsonArray = element.asJsonObject.getAsJsonArray(s)
                map[s] = processToMap(asJsonArray)
            }
        }
        return map
    }

    val dataList: Map<String, *>
        get() = mDataList

    private fun requestPairData(callback: () -> Unit) {
        var map = LinkedHashMap<String, Any>()
        val langForJson = LanguageUtils.getLangForJson()
        map["lang"] = langForJson;
        RxHttpV3.publicPostV3("coinType/pairTypeListNewV3", map)
            .map { json ->
                GsonUtils.getGson().fromJson(json, object : TypeToken<BaseModelBeanV3<JsonObject>>() {}.type) as BaseModelBeanV3<JsonObject>
            }
            .filter(ErrorUtils::filterError)
            .map {
                it.result
            }
            .subscribe({ obj ->
                SharedPreferenceUtils.putString(MARKET_PAIR_MANAGER_SHARE_V3, GsonUtils.getGson().toJson(obj))
                // The cache is written before the in-memory map is replaced, so the next launch
                // loads this same tree in init.
                mDataList = processData(obj)
                callback()
            }, { e ->
                e?.run {
                    printStackTrace()
                }
            })
    }

    fun getPairData(callback : BaseCallback<Map<String,*>>) {
        // An empty map means nothing cached yet, so only then is the network hit; cached data is
        // never refreshed here.
        if (mDataList.isNotEmpty()) {
            callback.callback(mDataList)
        } else {
            request(callback)
        }
    }

    fun request(callback : BaseCallback<Map<String,*>>? = null) {
        requestPairData {
            callback?.run {
                callback(this@MarketPairManagerV3.mDataList)
            }
        }
    }

}
