package com.quavovex.module.fund.wallettransfer

import com.quavovex.module.fund.bean.BillBean
import com.quavovex.www.quavovex_library.model.TokenBillItem
import com.quavovex.www.quavovex_library.mvp.model.BaseTransferModel
import com.google.gson.JsonObject

import io.reactivex.functions.Function

/**
 * Parses the transfer bills response and keeps only the listed bill types in the first result.
 */
class WalletTransferRecordModel: BaseTransferModel<BillBean>() {
    override fun getFunction(): Function<JsonObject, BillBean> {
        return Function {t ->
            val billBean = gson.fromJson<BillBean>(t, BillBean::class.java)

            // Only result[0] is filtered, and any other entries pass through unchanged.
            val items = billBean.result[0].result.items
            // keep only the transfer related bill types
            val filterItems = ArrayList<TokenBillItem>()
            for (item in items) {
                if (item.bill_type == 21
                    || item.bill_type == 22
                    || item.bill_type == 31
                    || item.bill_type == 32
                    || item.bill_type == 87
                    || item.bill_type == 88
                    || item.bill_type == 109
                    || item.bill_type == 126
                    || item.bill_type == 127
                    || item.bill_type == 130
                    || item.bill_type == 131) {
                    filterItems.add(item)
                }
            }
            billBean.result[0].result.items = filterItems
            billBean
        }
    }

    override fun getCmd(): String {
        return "transfer/bills"
    }
}
