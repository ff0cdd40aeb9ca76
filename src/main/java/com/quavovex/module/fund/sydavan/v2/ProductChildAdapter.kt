package com.quavovex.module.fund.sydavan.v2

import androidx.fragment.app.FragmentActivity

/**
 * Title: ProductChildAdapter<p>
 * Description: 银行理财 - 二级列表-  adapter<p>
 */
class ProductChildAdapter(activity: FragmentActivity?, datas: MutableList<Any>?) : MultiltemRecyclerExpandProductBaseAdapter<Any?, Any?>(activity, datas) {

    /**
     * No view type is enabled, so row clicks are handled only by the listeners that the delegates
     * set.
     */
    override fun isEnabled(viewType: Int): Boolean {
        return false
    }
}
