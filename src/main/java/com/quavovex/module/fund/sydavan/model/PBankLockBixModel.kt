package com.quavovex.module.fund.sydavan.model

import com.quavovex.www.quavovex_library.model.BaseModelBean
import com.quavovex.www.quavovex_library.mvp.model.BaseAssetModel

/**
 * Asset request model whose command path is "asset/lockBixAssets"; the response is only a
 * BaseModelBean.
 */
class PBankLockBixModel : BaseAssetModel<BaseModelBean>() {
    override fun getCmd() = "asset/lockBixAssets"
}
