/*
 * Pairs the "transfer/out" command with a mapper that deserializes the JSON response into a
 * FundsTransferResultBean through the inherited gson, by overriding the two hooks of
 * BaseCTradeModel.
 */
package com.quavovex.module.fund.assettransfer.child

import com.quavovex.module.fund.bean.FundsTransferResultBean
import com.quavovex.www.quavovex_library.mvp.model.BaseCTradeModel
import com.google.gson.JsonObject

import io.reactivex.functions.Function

class ContractTransOutModel: BaseCTradeModel<FundsTransferResultBean>() {
    override fun getFunction(): Function<JsonObject, FundsTransferResultBean> {
        return Function{ jsonObject: JsonObject ->  gson.fromJson(jsonObject,FundsTransferResultBean::class.java)}
    }

    override fun getCmd(): String {
        return "transfer/out"
    }
}
