/*
 * Describes the open-limit request by its command path. The mapping function turns the response's
 * "result" object into a map from string key to integer limit, or null when that field is absent.
 */
package com.quavovex.module.trade.contract.model

import com.quavovex.www.quavovex_library.mvp.model.BaseCTradeModel
import com.frank.www.base_library.utils.GsonUtils
import com.google.gson.JsonObject
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.reflect.TypeToken
import io.reactivex.functions.Function

class ContractTradeLimitModel : BaseCTradeModel <LinkedTreeMap<String, Int>>() {
    override fun getCmd(): String {
        return "order/openLimit"
    }

    override fun getFunction(): Function<JsonObject, LinkedTreeMap<String, Int>> {
        return Function {
            val data = getDataObject(it)
            if (GsonUtils.isNull(data, "result")) {
                return@Function null
            }
            val result = data["result"].asJsonObject

            // Gson builds a raw Map type as its LinkedTreeMap, which lets this cast succeed, and
            // each value is read as Int.
            return@Function gson.fromJson(
                result,
                object : TypeToken<Map<String, Int>>() {}.type)
                    as LinkedTreeMap<String, Int>
        }
    }
}
