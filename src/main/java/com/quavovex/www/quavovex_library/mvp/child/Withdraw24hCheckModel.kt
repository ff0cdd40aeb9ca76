package com.quavovex.www.quavovex_library.mvp.child

import com.quavovex.www.quavovex_library.model.EmptyBean
import com.quavovex.www.quavovex_library.mvp.model.BaseTransferModel

/**
 * 检查用户24小时提币
 */
class Withdraw24hCheckModel : BaseTransferModel<EmptyBean>() {
    /**
     * Checks the user's last 24 hours of withdrawals; the result body is discarded as EmptyBean.
     */
    override fun getCmd(): String {
        return "transfer/checkUser24hWithdraw"
    }
}
