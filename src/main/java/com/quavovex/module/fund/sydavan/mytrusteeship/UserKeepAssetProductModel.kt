package com.quavovex.module.fund.sydavan.mytrusteeship

import com.quavovex.www.quavovex_library.mvp.model.BaseAssetModel

/**
 * Model for the user's held asset product list, paged by page and size.
 */
class UserKeepAssetProductModel: BaseAssetModel<UserKeepAssetProductBean>() {
    override fun getCmd(): String {
       return "asset/getUserKeepAssetproduct"
    }
}
