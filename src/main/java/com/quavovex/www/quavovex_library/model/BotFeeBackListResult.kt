package com.quavovex.www.quavovex_library.model

import java.util.ArrayList

/**
 * @Description :手续费返回列表返回结果
 */
data class BotFeeBackListResult(var cmd:String="",
                                var count:Int=0,
                                var f_profit:String="",
                                var unf_profit:String="",
                                var rows:ArrayList<BotFeeBackBean> = ArrayList()
)
