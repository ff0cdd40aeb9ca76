package com.quavovex.module.fund.bean

import android.content.Context
import android.text.TextUtils

import com.quavovex.module.fund.R

/**
 * @Description: 产品子账资产实体
 */
class ProductAssetBean {
    var cmd: String? = null
    var flag: Int = 0

    var items: List<ProductAssetItemsBean>? = null

    /**
     * These start as "0", not empty, so isEmpty is true only when the response sends blank values.
     */
    var total_btc: String = "0"
    var total_cny: String = "0"
    var total_usd: String = "0"

    /**
     * 获取BTC显示值
     * @param context Context
     * @return String
     */
    fun getTotalBtcShow(context: Context):String{
        // An empty total shows the shared placeholder text instead of a bare " BTC".
        return if (TextUtils.isEmpty(total_btc)) context.getString(R.string.default_show_text) else "$total_btc BTC"
    }

    /**
     * 当前数据是否有效
     * @return Boolean
     */
    fun isEffective():Boolean{
        // Only a flag of 0 counts as valid data.
        return flag == 0
    }

    fun isEmpty(): Boolean {
        return TextUtils.isEmpty(total_btc)&&TextUtils.isEmpty(total_cny)&&TextUtils.isEmpty(total_usd)
    }

}
