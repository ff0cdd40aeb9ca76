package com.quavovex.module.fund.sydavan.profitdetail

import com.quavovex.module.fund.bean.ProfitDetailsBean
import com.quavovex.www.quavovex_library.mvp.model.BaseAssetModel

class ProductProfitDetailsModel : BaseAssetModel<ProfitDetailsBean>() {
    override fun getCmd(): String {
        // Server command for per-product profit details.
        return "asset/assetProductProfitDetails"
    }
}
