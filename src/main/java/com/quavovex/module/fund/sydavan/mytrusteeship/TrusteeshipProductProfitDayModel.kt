package com.quavovex.module.fund.sydavan.mytrusteeship

import com.quavovex.www.quavovex_library.mvp.model.BaseAssetModel

/**
 * Model for the asset product profit-per-day request.
 */
class TrusteeshipProductProfitDayModel: BaseAssetModel<TrusteeshipProductProfitDayBean>() {
    override fun getCmd(): String {
        return "asset/assetProductProfitDay"
    }
}
