package com.quavovex.module.trade.utils

import com.quavovex.module.trade.bot.manager.getBotNameFromType

object BotUtils {

    /**
     * Bot type codes kept as strings to match the string form used when looking up bot names.
     */
    val bot_contract_usdt = "7"
    val bot_contract_base_coin = "8"

    fun getLabName(type:Int):String{
        return getBotNameFromType(type.toString())
    }
}
