package com.quavovex.www.module_quavovex_account.ui.safety.mvp

import com.quavovex.www.quavovex_library.mvp.model.BaseUserModle
import com.quavovex.www.module_quavovex_account.model.NeedSecondVerifyBean

class NeedSecondVarifiyModel : BaseUserModle<NeedSecondVerifyBean>() {

    /**
     * Endpoint path passed to the base model; the spelling must match the server's command string
     * exactly.
     */
    override fun getCmd(): String = "user/needSecondVarifiy"
}
