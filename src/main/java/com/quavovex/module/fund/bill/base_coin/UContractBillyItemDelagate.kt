package com.quavovex.module.fund.bill.base_coin

import android.content.Context
import android.text.TextUtils

import com.quavovex.module.fund.R
import com.quavovex.module.fund.bean.FuturesBillItem
import com.quavovex.www.quavovex_library.product.ContractProduct
import com.quavovex.www.quavovex_library.utils.BillUtils
import com.zhy.adapter.recyclerview.base.ViewHolder

class UContractBillyItemDelagate(context: Context) : ContractBillyItemDelagate(context, true) {
    override fun convert(holder: ViewHolder, billBean: Any, position: Int) {
        super.convert(holder, billBean, position)
        // The base class fills the row first. This only replaces the type label, and only for
        // FuturesBillItem rows that have a pair.
        if (billBean !is FuturesBillItem) return
        if (TextUtils.isEmpty(billBean.pair)) return
        // Builds the label as the display name with underscores removed, followed by the bill type
        // text.
        val s = ContractProduct.getDisplayName(billBean.pair).replace("_", "") + BillUtils
            .getFuturesBillType(mContext, billBean.bill_type)
        holder.setText(R.id.item_bill_type_tv, s)

    }


}
