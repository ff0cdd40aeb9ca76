package com.quavovex.www.module_shortcut_buy.model

import com.quavovex.www.quavovex_library.model.EmptyBean
import com.quavovex.www.quavovex_library.mvp.model.BaseTransferModel

/**
 * 卖方放币
 */
class ReleaseCoinModel : BaseTransferModel<EmptyBean>() {

    /**
     * The returned command string selects the release-coin endpoint; only an EmptyBean is expected
     * back.
     */
    override fun getCmd(): String {
        return "quick/order/release_coin"
    }

}
