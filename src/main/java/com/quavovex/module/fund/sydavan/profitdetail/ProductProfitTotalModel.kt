package com.quavovex.module.fund.sydavan.profitdetail

import com.quavovex.module.fund.bean.TotalProfitBean
import com.quavovex.www.quavovex_library.mvp.model.BaseAssetModel

class ProductProfitTotalModel : BaseAssetModel<TotalProfitBean>() {
    override fun getCmd(): String {
        // Server command for accumulated product profit.
        return "asset/assetProductAccuProfit"
    }
}
