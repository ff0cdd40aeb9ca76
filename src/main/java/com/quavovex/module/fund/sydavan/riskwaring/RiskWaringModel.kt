package com.quavovex.module.fund.sydavan.riskwaring

import com.quavovex.www.quavovex_library.model.BaseModelBean
import com.quavovex.www.quavovex_library.mvp.model.BaseAssetModel

/**
 * 开通私行资产
 */
class RiskWaringModel : BaseAssetModel<BaseModelBean>() {

    /**
     * Command sent for this model; it updates the user's setting flag that opens private bank
     * assets.
     */
    override fun getCmd(): String {
        return "asset/updateUserInfoSettingFlag"
    }

}
