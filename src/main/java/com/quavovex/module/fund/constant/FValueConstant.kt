package com.quavovex.module.fund.constant

object FValueConstant {
    const val TX_ID = "Txid"
    /**
     * Direction codes for a transfer record; 0 is incoming, 1 is outgoing.
     */
    const val RW_TYPE_IN = 0
    const val RW_TYPE_OUT = 1
    const val MEMO = "MEMO"
}
