package com.quavovex.www.quavovex_library.mvp.child

import com.quavovex.www.quavovex_library.model.MarketAreaBean
import com.quavovex.www.quavovex_library.mvp.model.BasePublicModel

/**
 * 获取币种分区列表
 */
class MarketAreaModel : BasePublicModel<MarketAreaBean>() {
    /**
     * Returns the coin pair partition list using inherited parsing.
     */
    override fun getCmd(): String {
        return "coinType/pairTypeList"
    }
}
