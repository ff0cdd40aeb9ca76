package com.quavovex.www.module_shortcut_buy.model

import com.quavovex.www.quavovex_library.model.EmptyBean
import com.quavovex.www.quavovex_library.mvp.model.BaseTransferModel

class AppealModel : BaseTransferModel<EmptyBean>() {

    /**
     * The returned command string selects the order appeal endpoint; the response body is parsed
     * as EmptyBean.
     */
    override fun getCmd(): String {
        return "quick/order/appeal"
    }

}
