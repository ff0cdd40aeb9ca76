package com.quavovex.www.module_quavovex_account.model

/**
 * Defaults are 0 and empty string, so a missing field never leaves these null.
 */
class Domain {
    var type = 0
    var account = ""
}
