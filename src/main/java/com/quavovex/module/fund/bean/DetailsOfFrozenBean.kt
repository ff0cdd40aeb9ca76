package com.quavovex.module.fund.bean

/**
 * One frozen-funds record. The numeric freeze kind is exposed through getType and setType rather
 * than under its own name.
 */
class DetailsOfFrozenBean {

    private var amount: String? = null
    private var coin_symbol: String? = null
    private var createdAt: String? = null
    private var freezeType: Int = 0
    var order_side: Int = 0
    var pair: String? = null
    var id = "0"

    /**
     * The getters stay null until set, while the setters only accept non-null values.
     */
    fun getAmount(): String? = amount

    fun setAmount(amount: String) {
        this.amount = amount
    }

    fun getCoin_symbol(): String? = coin_symbol

    fun setCoin_symbol(coin_symbol: String) {
        this.coin_symbol = coin_symbol
    }

    fun getCreatedAt(): String? = createdAt

    fun setCreatedAt(createdAt: String) {
        this.createdAt = createdAt
    }

    fun getType(): Int = freezeType

    fun setType(type: Int) {
        freezeType = type
    }
}
