package com.quavovex.www.quavovex_library.mvp.child

import com.quavovex.www.quavovex_library.model.QuickOrderKycInfo
import com.quavovex.www.quavovex_library.mvp.model.BaseTransferModel

class QuickOrderKycModel : BaseTransferModel<QuickOrderKycInfo>() {
    /**
     * Parsing into QuickOrderKycInfo is inherited from BaseTransferModel.
     */
    override fun getCmd(): String {
        return "quick/order/kyc"
    }
}
