package com.quavovex.module.fund.bill.v2

import android.content.Context

import com.zhy.adapter.recyclerview.base.ViewHolder

class UContractBillyItemDelagateV2(context: Context,frag: IBillType):ContractBillItemDelagateV2(context,frag) {


    /**
     * This only calls the parent, so rows render exactly as in the base contract delegate.
     */
    override fun convert(holder: ViewHolder, billBean: Any, position: Int) {
        super.convert(holder, billBean, position)
    }
}
