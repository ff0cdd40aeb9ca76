package com.quavovex.www.module_quavovex_account.model

/**
 * Nested list of Domain entries; starts empty rather than null.
 */
class DomainResult {
    var result = arrayListOf<Domain>()
}
