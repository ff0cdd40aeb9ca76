package com.quavovex.www.module_quavovex_account.ui.logindetail

import com.quavovex.www.quavovex_library.mvp.model.BaseUserModle
import com.quavovex.www.module_quavovex_account.model.AuthUpdateSecondBean

/**
 * Binds the request to the "auth/updateSecond" command, parsed as AuthUpdateSecondBean.
 */
class UpdateSecondModel : BaseUserModle<AuthUpdateSecondBean>() {
    override fun getCmd(): String = "auth/updateSecond"
}
