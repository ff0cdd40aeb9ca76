package com.quavovex.www.module_quavovex_account.ui.commontwoverfy

import com.quavovex.www.quavovex_library.model.EmptyBean
import com.quavovex.www.quavovex_library.mvp.model.BaseUserModle

/**
 * Requests "user/phoneConfirmAsk"; the reply carries no fields, so only success or failure
 * matters.
 */
class PhoneConfirmAskModel: BaseUserModle<EmptyBean>() {
    override fun getCmd(): String {
        return "user/phoneConfirmAsk"
    }
}
