package com.quavovex.module.fund.bean

/**
 * Every property has a default, so Kotlin also generates a no-argument constructor. The amount
 * fields default to "0" while balance and the date strings default to "". Numeric parsing of these
 * strings must handle both. The Any? fields default to a fresh object, not null.
 */
data class TrusteeshipRecord(
    var active_info: Any? = Any(),
    var active_type: Int = 0,
    var balance: String = "",
    var income_balance: String = "0",
    var deposit_balance: String = "0",
    var clearing_time: Any? = Any(),
    var coin_symbol: String = "",
    var commet: Any? = Any(),
    var hesi_endtime: String = "",
    var createdAt: String = "",
    var display_early: Int = 0,
    var early_exit: Int = 0,
    var earning_month: String = "",
    var expire_handle: Int = 0,
    var expire_time: String = "",
    var extend_field: Any? = Any(),
    var hesitation_period: Int = 0,
    var id: Int = 0,
    var is_auto_buy: Int = 0,
    var lock_period: String = "",
    var mode: Int = 0,
    var period: Int = 0,
    var product_id: Int = 0,
    var product_name: String = "",
    var profit_handle: Int = 0,
    var profit: String = "0",
    var manage_fee_amount: String = "0",
    var relate_id: Int = 0,
    var status: Int = 0,
    var switch_renew: Int = 0,
    var type: Int = 0,
    var updatedAt: String = "",
    var coin_name: String = "",
    var user_id: Long = 0,

    var isCBB: Boolean = false,

    var interest: Double = 0.0,
    var interest_symbol: String? = null,
    var couponUserLogInfo: SydaVanProductCouponUserLogInfo? = null
)
