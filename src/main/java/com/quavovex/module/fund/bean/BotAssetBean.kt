package com.quavovex.module.fund.bean

/**
 * Bot asset totals in BTC, CNY and USD, all "0" by default.
 */
class BotAssetBean {

    var total_btc = "0"
    var total_cny = "0"
    var total_usd = "0"


    var assets_list : ArrayList<BotItemAssetBean>? = null


}
