package com.quavovex.module.fund.bill

import com.quavovex.module.fund.bean.FuturesBillBean
import com.quavovex.www.quavovex_library.mvp.model.BaseCQueryModel
import com.google.gson.JsonObject

import io.reactivex.functions.Function

class FuturesBillModel : BaseCQueryModel<FuturesBillBean>() {

    /**
     * Command name sent by the query model for this request.
     */
    override fun getCmd(): String {

        return "query/getMyBills"
    }

    /**
     * Uses the base model's default parsing of the JSON response into a FuturesBillBean.
     */
    override fun getFunction(): Function<JsonObject, FuturesBillBean> {
        return defaultFunction
    }
}
