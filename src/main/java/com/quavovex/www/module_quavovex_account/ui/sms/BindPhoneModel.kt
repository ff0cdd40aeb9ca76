package com.quavovex.www.module_quavovex_account.ui.sms

import com.quavovex.www.quavovex_library.model.EmptyBean
import com.quavovex.www.quavovex_library.mvp.model.BaseUserModle
import com.google.gson.JsonObject
import io.reactivex.functions.Function

/**
 * Model for confirming a phone binding. The response body is parsed into EmptyBean, so callers
 * only learn whether the call succeeded.
 */
class BindPhoneModel : BaseUserModle<EmptyBean>() {
    override fun getCmd(): String {
        return "user/bindPhoneConfirm1"
    }

    override fun getFunction(): Function<JsonObject, EmptyBean> {
        return Function {
            gson.fromJson(getDataObject(it), EmptyBean::class.java)
        }
    }
}
