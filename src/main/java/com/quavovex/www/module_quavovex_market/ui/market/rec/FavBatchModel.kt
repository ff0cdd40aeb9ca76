package com.quavovex.www.module_quavovex_market.ui.market.rec

import com.quavovex.www.quavovex_library.model.EmptyBean
import com.quavovex.www.quavovex_library.mvp.model.BaseMDataModel

/**
 * 批量更新自选
 */
class FavBatchModel : BaseMDataModel<EmptyBean>() {
    /**
     * Command name for the batch favorite update; the response carries no payload.
     */
    override fun getCmd(): String {
        return "updateFavoriteBatch"
    }
}
