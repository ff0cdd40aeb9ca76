package com.quavovex.www.quavovex_library.mvp.child

import com.quavovex.www.quavovex_library.model.UserPayInfoListBean
import com.quavovex.www.quavovex_library.mvp.model.BaseTransferModel

class UserPayInfoModel : BaseTransferModel<UserPayInfoListBean>() {
    /**
     * Response parsing into UserPayInfoListBean is inherited.
     */
    override fun getCmd(): String {
        return "quick/user/pay_info"
    }
}
