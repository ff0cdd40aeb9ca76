package com.quavovex.module.trade.bean

/**
 * Every field is nullable, so a push whose content block omits any key still deserializes.
 */
data class ContractPushItemContentBean(var lang: String?, var title: String?, var context: String?, var url: String?)
