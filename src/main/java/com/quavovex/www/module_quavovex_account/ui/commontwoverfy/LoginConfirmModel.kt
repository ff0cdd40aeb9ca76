package com.quavovex.www.module_quavovex_account.ui.commontwoverfy

import com.quavovex.www.quavovex_library.mvp.model.BaseUserModle
import com.quavovex.www.module_quavovex_account.model.LoginConfirmBean

/**
 * Requests "auth/loginConfirm" and parses the reply as a LoginConfirmBean.
 */
class LoginConfirmModel: BaseUserModle<LoginConfirmBean>() {
    override fun getCmd(): String {
        return "auth/loginConfirm"
    }
}
