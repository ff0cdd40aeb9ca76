package com.quavovex.www.module_quavovex_account.ui.antifishing

import com.quavovex.www.quavovex_library.model.EmptyBean
import com.quavovex.www.quavovex_library.mvp.model.BaseUserModle
import com.google.gson.JsonObject

import io.reactivex.functions.Function

/**
 * Model for the "user/setEmailVerify" command. Success carries no payload, so the response is
 * parsed into EmptyBean.
 */
class SetAntiFishingModel : BaseUserModle<EmptyBean>() {
    override fun getFunction(): Function<JsonObject, EmptyBean> = Function { gson.fromJson(getDataObject(it), EmptyBean::class.java) }

    override fun getCmd(): String {
        return "user/setEmailVerify";
    }


}
