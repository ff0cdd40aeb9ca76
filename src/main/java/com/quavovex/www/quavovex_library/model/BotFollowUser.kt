package com.quavovex.www.quavovex_library.model

import java.util.ArrayList

/**
 * Every field has a default value, so a parser can build this with no arguments and fill the
 * fields afterwards.
 */
data class BotFollowUser(var profit_arr: ArrayList<FollowProfitRate> = ArrayList(),
                         var nick_name: String = "",
                         var avatar: String = "",
                         var desc: String = "",
                         var profit: String = "",
                         var total_profit: String = "")
