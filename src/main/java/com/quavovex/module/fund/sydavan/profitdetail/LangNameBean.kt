package com.quavovex.module.fund.sydavan.profitdetail

/**
 * One localized product name, keyed by a language tag such as "en".
 */
data class LangNameBean(val lang:String,val name:String)
