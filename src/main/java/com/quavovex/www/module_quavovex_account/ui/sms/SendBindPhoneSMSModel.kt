package com.quavovex.www.module_quavovex_account.ui.sms

import com.quavovex.www.quavovex_library.model.EmptyBean
import com.quavovex.www.quavovex_library.mvp.model.BaseUserModle
import com.google.gson.JsonObject
import io.reactivex.functions.Function

/**
 * Model that asks for the SMS code used in phone binding. The reply is parsed into EmptyBean, so
 * only success or failure reaches callers.
 */
class SendBindPhoneSMSModel() : BaseUserModle<EmptyBean>() {

    override fun getCmd(): String {
        return "user/bindPhoneAsk"
    }

    override fun getFunction(): Function<JsonObject, EmptyBean> {
        return Function {
            gson.fromJson(getDataObject(it), EmptyBean::class.java)
        }
    }
}
