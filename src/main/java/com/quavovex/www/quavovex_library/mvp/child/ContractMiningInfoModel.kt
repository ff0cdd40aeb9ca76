package com.quavovex.www.quavovex_library.mvp.child

import com.quavovex.www.quavovex_library.model.CMiningInfoBean
import com.quavovex.www.quavovex_library.mvp.model.BaseBettorModel

class ContractMiningInfoModel : BaseBettorModel<CMiningInfoBean>() {
    /**
     * No getFunction override here, so response parsing is inherited from BaseBettorModel.
     */
    override fun getCmd(): String {
        return "contractMining/info"
    }
}
