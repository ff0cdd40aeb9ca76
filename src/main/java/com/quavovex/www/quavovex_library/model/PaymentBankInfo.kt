package com.quavovex.www.quavovex_library.model

/**
 * Every field defaults to empty, so a missing field deserializes as "" rather than null.
 */
class PaymentBankInfo {
    var real_name: String = ""
    var account: String = ""
    var name: String = ""
    var branch_name: String = ""
}
