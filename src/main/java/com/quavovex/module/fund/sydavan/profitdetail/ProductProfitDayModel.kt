package com.quavovex.module.fund.sydavan.profitdetail

import com.quavovex.module.fund.bean.ProfitSummaryBean
import com.quavovex.www.quavovex_library.mvp.model.BaseAssetModel

class ProductProfitDayModel:BaseAssetModel<ProfitSummaryBean>() {
    override fun getCmd(): String {
        // Server command for daily product profit.
        return "asset/assetProductProfitDay"
    }
}
