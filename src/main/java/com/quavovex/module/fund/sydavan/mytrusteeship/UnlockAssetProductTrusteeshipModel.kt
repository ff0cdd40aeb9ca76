package com.quavovex.module.fund.sydavan.mytrusteeship

import com.quavovex.www.quavovex_library.mvp.model.BaseAssetModel

/**
 * Model for the request that unlocks a held asset product.
 */
class UnlockAssetProductTrusteeshipModel: BaseAssetModel<UnlockAssetProductTrusteeshipBean>() {
    override fun getCmd(): String {
        return  "asset/unlockAssetProduct"
    }
}
