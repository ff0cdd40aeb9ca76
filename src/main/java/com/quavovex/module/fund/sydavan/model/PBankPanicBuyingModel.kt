package com.quavovex.module.fund.sydavan.model

import com.quavovex.www.quavovex_library.model.BaseModelBean
import com.quavovex.www.quavovex_library.mvp.model.BaseAssetModel

/**
 * Asset request model for the "asset/moveIntoAssetproduct" command, answered by a plain
 * BaseModelBean.
 */
class PBankPanicBuyingModel : BaseAssetModel<BaseModelBean>() {
    override fun getCmd() = "asset/moveIntoAssetproduct"
}
