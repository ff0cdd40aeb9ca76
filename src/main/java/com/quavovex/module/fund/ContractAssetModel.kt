package com.quavovex.module.fund

import com.quavovex.www.quavovex_library.component.quavovex_fund.bean.ContractAssetBean
import com.quavovex.www.quavovex_library.mvp.model.BaseCQueryModel
import com.google.gson.JsonObject
import io.reactivex.functions.Function

class ContractAssetModel : BaseCQueryModel<ContractAssetBean>() {

    override fun getFunction(): Function<JsonObject, ContractAssetBean> {
        return Function {
            // The payload is taken from getDataObject rather than the raw response, so Gson maps
            // only that object onto ContractAssetBean.
            val jsonObject = getDataObject(it)
            return@Function gson.fromJson(jsonObject, ContractAssetBean::class.java)
        }
    }

    /**
     * Command path this model sends for its query.
     */
    override fun getCmd(): String = "query/assets"

}
