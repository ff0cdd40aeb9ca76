package com.quavovex.www.quavovex_library.component.quavovex_fund.bean

import com.quavovex.www.quavovex_library.model.BaseModelBean

/**
 * Response wrapper; result defaults to an empty ContractAsset rather than null.
 */
class ContractAssetBean : BaseModelBean() {
    var result = ContractAsset()
}
