package com.quavovex.module.fund.sydavan.model

import com.quavovex.module.fund.bean.SydaVanProductDetailResp
import com.quavovex.www.quavovex_library.mvp.model.BaseAssetModel

/**
 * Asset request model for "asset/queryAssetproductDetails"; the response is parsed as
 * SydaVanProductDetailResp.
 */
class PBankProduceDetailModel : BaseAssetModel<SydaVanProductDetailResp>() {
    override fun getCmd() = "asset/queryAssetproductDetails"
}
