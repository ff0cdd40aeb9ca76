package com.quavovex.www.module_quavovex_account.ui.unbindgoogle

import com.quavovex.www.quavovex_library.mvp.model.BaseUserModle
import com.quavovex.www.module_quavovex_account.model.QrCodeBean
import com.google.gson.JsonObject
import io.reactivex.functions.Function

/**
 * Its command is "user/bindTotpAsk". The parsed QrCodeBean carries the secret and uri that the
 * activity passes on for rebinding.
 */
class UnbindGoogleModel : BaseUserModle<QrCodeBean>() {
    override fun getCmd(): String {
        return "user/bindTotpAsk"
    }

    override fun getFunction(): Function<JsonObject, QrCodeBean> {
        return Function {
            gson.fromJson(getDataObject(it), QrCodeBean::class.java)
        }
    }
}
