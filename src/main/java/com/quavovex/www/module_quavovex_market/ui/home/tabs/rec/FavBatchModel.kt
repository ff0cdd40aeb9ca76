/*
 * Request model that sends the command updateFavoriteBatch and reads its result as an EmptyBean.
 */
package com.quavovex.www.module_quavovex_market.ui.home.tabs.rec

import com.quavovex.www.quavovex_library.model.EmptyBean
import com.quavovex.www.quavovex_library.mvp.model.BaseMDataModel

class FavBatchModel: BaseMDataModel<EmptyBean>() {
    override fun getCmd() = "updateFavoriteBatch"


}
