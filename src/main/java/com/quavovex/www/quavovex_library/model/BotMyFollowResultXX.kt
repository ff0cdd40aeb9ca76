package com.quavovex.www.quavovex_library.model

import java.util.ArrayList

/**
 * Nullable fields: rows, count, follow_id, bonus_rate. The other lists default to empty and the
 * other strings to "" or "0", so a value absent from the payload reads as empty or "0", never as
 * null.
 */
data class BotMyFollowResultXX(
    var rows: List<BotMyTraderInfo>? = null,
    var current_profit:String="",
    var follow_info: List<BotMyTraderInfo> = ArrayList(),
    var history_profit:String="" ,
    var rate:String="" ,
    var return_info:List<BotMyTraderInfo> = ArrayList() ,
    var order_historys: List<BotMyTraderInfo> = ArrayList(),
    var total_usd: String = "",
    var total_cny: String = "",
    var will_pay: String = "",
    var finish: String = "",
    var my_profit: String = "",
    var total_amount: String = "0",
    var total_history: String = "0",
    var total_profit: String = "0",
    var total_bonus: String = "0",
    var finish_share: String = "0",
    var will_pay_share: String = "0",
    var total_invite_profit: String = "0",
    var total_current_bonus: String = "0",
    var count: Int? = null,
    var follow_id: String? = null,
    var bonus_rate: String? = null
)
