package com.quavovex.module.fund.bean

/**
 * One account a withdrawal can draw from (wallet or token account) with its available balance of
 * the chosen coin.
 */
class SelectAccountBean(val type: Int, var balance: String = "0") {

    /**
     * Forgets the balance, so a total from a previous coin is not shown.
     */
    fun clear() {
        balance = "0"
    }
}
