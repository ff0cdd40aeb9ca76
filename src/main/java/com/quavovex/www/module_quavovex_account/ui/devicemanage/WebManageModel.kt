package com.quavovex.www.module_quavovex_account.ui.devicemanage

import com.quavovex.www.quavovex_library.mvp.model.BaseUserModle
import com.quavovex.www.module_quavovex_account.model.AuthWebManageBean
import com.google.gson.JsonObject
import io.reactivex.functions.Function

/**
 * Command name as the server expects it; changing its spelling changes the request endpoint.
 */
class WebManageModel : BaseUserModle<AuthWebManageBean>(){
    override fun getCmd(): String {
        return "auth/webMange"
    }

    override fun getFunction(): Function<JsonObject, AuthWebManageBean> {
        return getDefaultFunctionWithResult()
    }
}
