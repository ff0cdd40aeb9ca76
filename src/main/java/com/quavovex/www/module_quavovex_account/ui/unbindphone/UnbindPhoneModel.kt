package com.quavovex.www.module_quavovex_account.ui.unbindphone

import com.quavovex.www.quavovex_library.model.EmptyBean
import com.quavovex.www.quavovex_library.mvp.model.BaseUserModle
import com.google.gson.JsonObject
import io.reactivex.functions.Function

/**
 * Model for the unbind confirmation step, which is sent with the SMS code the user entered.
 */
class UnbindPhoneModel : BaseUserModle<EmptyBean>() {
    override fun getFunction(): Function<JsonObject, EmptyBean> {
        return Function { EmptyBean::class.java.cast(gson.fromJson(getDataObject(it), EmptyBean::class.java)) }
    }

    /**
     * This string also appears as the tracking label in the activity's unbind callbacks.
     */
    override fun getCmd(): String = "user/unbindPhoneConfirm"
}
