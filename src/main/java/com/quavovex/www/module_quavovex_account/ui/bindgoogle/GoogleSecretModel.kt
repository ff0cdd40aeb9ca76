package com.quavovex.www.module_quavovex_account.ui.bindgoogle

import com.quavovex.www.quavovex_library.mvp.model.BaseUserModle
import com.quavovex.www.module_quavovex_account.model.QrCodeBean
import com.google.gson.JsonObject

import io.reactivex.functions.Function

/**
 * Model for the "user/bindTotpAsk" command; the response data object is parsed with Gson into a
 * QrCodeBean.
 */
class GoogleSecretModel : BaseUserModle<QrCodeBean>() {


    override fun getFunction(): Function<JsonObject, QrCodeBean> {
        return Function {
            val resultData = getDataObject(it)
            gson.fromJson(resultData, QrCodeBean::class.java)
        }
    }

    /**
     * This command name is what the base model sends as the request's cmd.
     */
    override fun getCmd(): String {
        return "user/bindTotpAsk"
    }


}
