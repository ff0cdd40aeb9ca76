package com.quavovex.www.module_shortcut_buy.ui.fenvania.payment

import com.quavovex.www.quavovex_library.model.EmptyBean
import com.quavovex.www.quavovex_library.mvp.model.BaseTransferModel

class PayInfoDelModel : BaseTransferModel<EmptyBean>() {

    /**
     * Command path for the request that deletes a saved payment method.
     */
    override fun getCmd(): String {
        return "quick/user/pay_info_del"
    }

}
