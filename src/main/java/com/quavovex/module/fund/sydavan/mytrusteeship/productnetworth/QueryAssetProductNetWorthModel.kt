package com.quavovex.module.fund.sydavan.mytrusteeship.productnetworth

import com.quavovex.www.quavovex_library.mvp.model.BaseAssetModel

class QueryAssetProductNetWorthModel: BaseAssetModel<QueryAssetProductNetWorthBean>() {

    /**
     * Command name that BaseAssetModel sends for the product net-worth query.
     */
    override fun getCmd(): String {
        return "asset/getProductWorth"
    }
}
