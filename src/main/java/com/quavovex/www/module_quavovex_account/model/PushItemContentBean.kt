package com.quavovex.www.module_quavovex_account.model

/**
 * Every field is nullable, so callers must handle any of them being absent.
 */
data class PushItemContentBean(
    var lang: String?,
    var title: String?,
    var context: String?,
    var url: String?
)
