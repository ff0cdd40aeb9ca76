package com.quavovex.www.quavovex_library.config

import androidx.annotation.StringDef

object AValue {
    const val ACCOUNT_GUIDE = 1 // 账号指引
    const val HOME_MARKET = 2 // 首页的自选行情
    const val FIRST = 0 // 第一，第0位

    const val CNY = "CNY"
    /**
     * CNY_S and JPY_S are both "¥", so a symbol alone cannot tell these two currencies apart.
     */
    const val CNY_S = "¥"//人民币符号

    const val USD = "USD"
    const val USD_S = "$"//美元符号


    const val EUR = "EUR"
    const val EUR_S = "€"//欧元符号

    const val KRW = "KRW"
    const val KRW_S = "₩"//韩元符号

    const val IDR = "IDR"
    const val IDR_S = "Rp"

    const val AED = "AED"
    const val AED_S = "د.إ" // 阿拉伯国家

    const val JPY = "JPY"
    const val JPY_S = "¥" // 日元

    @StringDef(
        value = [CNY, USD, EUR, KRW, IDR, AED, JPY]
    )
    /**
     * SOURCE retention means the check exists only at compile time; nothing validates the string
     * at runtime.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class CurrencyName

    @StringDef(value = [CNY_S, USD_S, EUR_S, KRW_S, IDR_S, AED_S, JPY_S])
    @Retention(AnnotationRetention.SOURCE)
    annotation class CurrencySymbol

    @Retention(AnnotationRetention.SOURCE)
    annotation class InstallStatus

}
