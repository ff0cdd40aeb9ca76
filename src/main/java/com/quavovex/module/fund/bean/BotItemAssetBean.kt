package com.quavovex.module.fund.bean

import android.content.Context
import com.quavovex.module.fund.R

class BotItemAssetBean {



    var total_btc = "0"
    var total_cny = "0"
    var total_usd = "0"

    var type = 0


    /**
     * Maps the bot type code to its title. Unknown codes fall back to the default text, and the
     * default type 0 shows the grid trade title.
     */
    fun getTitleName(context : Context):String{

        return when(type){
            10 -> context.getString(R.string.one_key_hedge)
            0 -> context.getString(R.string.grid_trade)
            3 -> context.getString(R.string.bmf_account_cta)
            4 -> context.getString(R.string.btr_bot_c_gild)
            9 -> context.getString(R.string.btr_bot_c_coin_gild)
            5 -> context.getString(R.string.txt_a_key_maker)
            6 -> context.getString(R.string.bot_margin_grid)
            11 -> context.getString(R.string.btr_middle_u_grid)
            else ->{
                context.getString(R.string.default_show_text)
            }
        }

    }

}
