package com.quavovex.www.quavovex_library.mvp.child

import com.quavovex.www.quavovex_library.model.EmptyBean
import com.quavovex.www.quavovex_library.mvp.model.BaseUserModle
import com.google.gson.JsonObject

import io.reactivex.functions.Function

/**
 * 私有发送公共短信验证码
 */
class SendPublicSMSModel : BaseUserModle<EmptyBean>() {
    /**
     * The data object is parsed into an empty bean, so only success or failure matters.
     */
    override fun getFunction(): Function<JsonObject, EmptyBean> {
        return Function {
            gson.fromJson(getDataObject(it), EmptyBean::class.java)
        }
    }

    override fun getCmd(): String {
        return "user/phoneConfirmAsk"
    }
}
