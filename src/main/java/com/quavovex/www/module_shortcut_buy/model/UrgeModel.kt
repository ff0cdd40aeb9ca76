package com.quavovex.www.module_shortcut_buy.model

import com.quavovex.www.quavovex_library.model.EmptyBean
import com.quavovex.www.quavovex_library.mvp.model.BaseTransferModel

class UrgeModel : BaseTransferModel<EmptyBean>() {

    /**
     * Urging the counterparty uses the alert_voice command; the response carries no payload beyond
     * EmptyBean.
     */
    override fun getCmd(): String {
        return "quick/order/alert_voice"
    }

}
