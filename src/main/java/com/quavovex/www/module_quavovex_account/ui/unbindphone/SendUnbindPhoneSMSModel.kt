package com.quavovex.www.module_quavovex_account.ui.unbindphone

import com.quavovex.www.quavovex_library.model.EmptyBean
import com.quavovex.www.quavovex_library.mvp.model.BaseUserModle
import com.google.gson.JsonObject
import io.reactivex.functions.Function

/**
 * Model for the first unbind step. It asks the server to send an SMS code, and the reply carries
 * no payload, so it maps to EmptyBean.
 */
class SendUnbindPhoneSMSModel : BaseUserModle<EmptyBean>() {

    override fun getFunction(): Function<JsonObject, EmptyBean> {
        return Function { EmptyBean::class.java.cast(gson.fromJson(getDataObject(it), EmptyBean::class.java)) }
    }

    /**
     * This string is also passed to the tracking calls in the activity, so keep them in sync if it
     * changes.
     */
    override fun getCmd(): String = "user/unbindPhoneAsk"
}
