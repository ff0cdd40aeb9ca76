package com.quavovex.www.module_quavovex_account.ui.commontwoverfy

import com.quavovex.www.quavovex_library.mvp.model.BaseUserModle
import com.quavovex.www.module_quavovex_account.model.SingleConfirmBean

/**
 * Requests "user/singleConfirm" and parses the reply as a SingleConfirmBean.
 */
class SingleConfirmModel : BaseUserModle<SingleConfirmBean>() {
    override fun getCmd(): String = "user/singleConfirm"
}
