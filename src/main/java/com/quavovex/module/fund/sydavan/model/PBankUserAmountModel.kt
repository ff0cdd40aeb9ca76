package com.quavovex.module.fund.sydavan.model

import com.quavovex.module.fund.bean.SydaVanUserAmountResp
import com.quavovex.www.quavovex_library.mvp.model.BaseAssetModel

/**
 * Asset request model for "asset/getUserAmount", parsed as SydaVanUserAmountResp.
 */
class PBankUserAmountModel : BaseAssetModel<SydaVanUserAmountResp>() {
    override fun getCmd() = "asset/getUserAmount"
}
