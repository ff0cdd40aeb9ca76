package com.quavovex.module.fund.bean

import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.model.WebUrlComBean
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils
import com.quavovex.www.quavovex_library.utils.WebUrlBeanParseUtils

class SydaVanProductDetailBean {

    var activity_desc:String = ""

    /**
     * Starts as a bare placeholder object, not null, until the response overwrites it.
     */
    var active_info:Any? = Any()

    var active_status:Int = 0

    var buy_rule:String? = null

    var coin_type:String = ""

    var commet:Any? = Any()

    var complete:Int = 0

    var createdAt:String = ""

    var delete_flag:Int = 0

    var earning_compute:String = ""

    var earning_compute_period:String = ""

    /**
     * This is a val, so only the parser can fill it; code cannot assign it.
     */
    val earning_month:String = ""

    var end_time_public:String? = null

    var end_time_core:String? = null

    var hesitation_period:String = ""

    var id:Int = 0

    var kama:String = ""

    var left_amount:String = ""

    var min_amount:String = ""

    var max_person_amount:String = ""

    var min_total:String = ""

    var mode:Int = 0

    var strategy:String = ""

    var profit_handle:Int = 0

    var product_introduction:String = ""

    var product_name:String = ""

    var product_tag:String = ""

    var product_type:String = ""

    var retracement:String = ""

    var shelves_time:String = ""

    var sold_amount:String = ""

    var start_time_public:String? = null

    var start_time_core:String? = null

    var status:Int = 0

    var updatedAt:String = ""

    var lock_period:String = ""

    var liquidation:String = ""

    var sharpe_ratio:String = ""

    var server_time:String = ""

    var redeem_early:String = ""

    var start_time:String = ""

    var trigger:Int = 0

    var couponList: ArrayList<SydaVanProductCouponUserLogInfo>? = null

    var follow_ratio:String = ""

    var ware_ratio:String = ""

    var min_increase:Int = 0

    var start_time_lock:String? = null

    var end_time_lock:String? = null

    var series: String = ""

    var expire_handle: Int = 0

    var max_total: String = ""

    var manage_fee:String = ""

    var time_unlock:String? = null

    /**
     * 获取币种显示
     * @return String
     */
    fun getCoinShow():String{
        return AliasManager.getAliasSymbol(coin_type)
    }

    /**
     * 获取产品名称
     */
    fun getWebProductName():String{
        // product_name holds a serialized web bean rather than plain text, so the display name is
        // parsed out of it; a parse failure gives an empty name.
        val model = WebUrlBeanParseUtils.parseWebUrlCommBean(product_name)
        return if (model == null) "" else model.name
    }

    /**
     * 获取预期月收益率显示
     * @return String
     */
    fun getEarning_month_show():String{
        // Ids 160, 159 and 161 get fixed monthly rates that ignore the server's earning_month;
        // every other id shows earning_month as sent.
        return when(id){
            160 -> "8%"
            159,161 -> "8.5%"
            else -> earning_month
        }
    }

    /**
     * 判断是否是新手才能购买
     * @return Boolean
     */
    fun getIsNewUserLimit():Boolean{
        // product_type is a numeric string; an empty or non-numeric value goes through
        // getBigDecimalSafe, so only the value 1 marks a new-user-only product.
        return BigDecimalUtils.getBigDecimalSafe(product_type).toInt() == 1
    }

    /**
     * 获取额外收益率显示
     * @return String
     */
    fun getExtraRate(): String? {
        // Uses the same ids as getEarning_month_show, so both tables change together; other ids
        // get an empty string, never null.
        return when(id){
            160 -> "+1.5%"
            159,161 -> "+2%"
            else ->""
        }
    }

}
