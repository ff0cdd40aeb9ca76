package com.quavovex.www.module_quavovex_account.ui.bindgooglecode

import com.quavovex.www.quavovex_library.model.EmptyBean
import com.quavovex.www.quavovex_library.mvp.model.BaseUserModle
import com.google.gson.JsonObject

import io.reactivex.functions.Function

/**
 * Model for rebinding: it sends "user/bindTotpConfirm" and expects an empty data object back.
 */
class ReBindGoogleModel : BaseUserModle<EmptyBean>() {


    override fun getFunction(): Function<JsonObject, EmptyBean> {
        return Function {
            val resultData = getDataObject(it)
            gson.fromJson(resultData, EmptyBean::class.java)
        }
    }

    override fun getCmd(): String {
        return "user/bindTotpConfirm"
    }


}
