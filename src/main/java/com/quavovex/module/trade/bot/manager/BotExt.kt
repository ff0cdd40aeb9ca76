package com.quavovex.module.trade.bot.manager

import android.content.Context
import com.quavovex.module.trade.R
import com.frank.www.base_library.application.BaseApplication

/**
 * Maps a bot type code to its display name; the code is a decimal string, so "03" or " 3" match
 * nothing and yield an empty string.
 */
fun getBotNameFromType(type: String): String {
    val context: Context = BaseApplication.getContext()
    var typename = ""
    when (type) {
        "0" -> typename = context.getString(R.string.btr_bot_grid_trade_tab)
        "1" -> typename = context.getString(R.string.btr_bot_invest_tab)
        "2" -> typename = context.getString(R.string.btr_bot_arbitrage)
        "3" -> typename = "CTA"
        "4" -> typename = context.getString(R.string.btr_bot_c_gild)
        "5" -> typename = context.getString(R.string.txt_a_key_maker)
        "6" -> typename = context.getString(R.string.bot_margin_grid)
        "7" -> typename = context.getString(R.string.lab_contract_usdt)
        "8" -> typename = context.getString(R.string.lab_contract_base_coin)
        "9" -> typename = context.getString(R.string.btr_bot_c_coin_gild)
        "10" -> typename = context.getString(R.string.one_key_hedge)
    }
    // Empty for any code outside "0" to "10".
    return typename
}
