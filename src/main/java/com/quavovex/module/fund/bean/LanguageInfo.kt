package com.quavovex.module.fund.bean

/**
 * All defaults are empty strings, so an unset language entry reads as blank text rather than null.
 */
data class LanguageInfo(var lang: String = "", var text: String = "", var name: String = "")
