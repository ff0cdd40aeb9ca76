package com.quavovex.www.quavovex_library.mvp.child

import com.quavovex.www.quavovex_library.model.ChangeFundPwdBean
import com.quavovex.www.quavovex_library.mvp.model.BaseUserModle
import com.google.gson.JsonObject

import io.reactivex.functions.Function

/**
 * 发送修改资金密码验证码
 */
class ChangeFundPwdModel : BaseUserModle<ChangeFundPwdBean>() {
    /**
     * Only the data object is parsed into ChangeFundPwdBean; the surrounding response envelope is
     * dropped.
     */
    override fun getFunction(): Function<JsonObject, ChangeFundPwdBean> {
        return Function { jsonObject ->
            gson.fromJson(getDataObject(jsonObject),ChangeFundPwdBean::class.java)
        }
    }

    /**
     * Sends the verification code for changing the fund password.
     */
    override fun getCmd(): String {
        return "user/resetTradePwdAsk"
    }
}
