package com.quavovex.www.quavovex_library.model

/**
 * The result stays null until a response fills it, so readers must handle a missing KYC result.
 */
class QuickOrderKycInfo : BaseModelBean() {
    var result: QuickOrderKycInfoResult? = null
}
