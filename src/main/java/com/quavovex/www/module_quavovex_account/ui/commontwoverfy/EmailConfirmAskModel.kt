package com.quavovex.www.module_quavovex_account.ui.commontwoverfy

import com.quavovex.www.quavovex_library.model.EmptyBean
import com.quavovex.www.quavovex_library.mvp.model.BaseUserModle

/**
 * Requests an e-mail verification code; the presenter supplies only the lang parameter.
 */
class EmailConfirmAskModel : BaseUserModle<EmptyBean>() {
    override fun getCmd(): String {
        return "user/emailConfirmAsk"
    }
}
