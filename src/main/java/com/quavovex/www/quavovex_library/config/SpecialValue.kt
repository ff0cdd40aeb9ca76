package com.quavovex.www.quavovex_library.config

object SpecialValue {
    /**
     * Case matters: "eUSDT" is a different string from "EUSDT" in any equality check.
     */
    val E_USDT = "eUSDT"
    val DEFAULT_PAIR = "BTC/USDT"

}
