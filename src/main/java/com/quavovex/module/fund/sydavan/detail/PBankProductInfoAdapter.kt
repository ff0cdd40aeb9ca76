package com.quavovex.module.fund.sydavan.detail

import android.content.Context
import com.quavovex.module.fund.R
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * Each row shows a label (first) and its value (second) from one Pair.
 */
class PBankProductInfoAdapter(context: Context, layoutId: Int, datas: MutableList<Pair<String, String>>) :
        CommonAdapter<Pair<String, String>>(context, layoutId, datas) {
    override fun convert(holder: ViewHolder, bean: Pair<String, String>, position: Int) {
        holder.setText(R.id.tv_item_info_label, bean.first)
        holder.setText(R.id.tv_item_info, bean.second)
    }

}
