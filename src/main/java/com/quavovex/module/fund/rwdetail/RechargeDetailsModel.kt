package com.quavovex.module.fund.rwdetail

import com.quavovex.module.fund.bean.ROWCoinInBen
import com.quavovex.module.fund.bean.RowRecordAdapterBean
import com.quavovex.www.quavovex_library.mvp.model.BaseTransferModel
import com.google.gson.JsonObject

import io.reactivex.functions.Function

/**
 * Maps a transfer/transferInList reply onto the shared RowRecordAdapterBean used for deposit
 * records.
 */
class RechargeDetailsModel : BaseTransferModel<RowRecordAdapterBean>() {
    override fun getFunction(): Function<JsonObject, RowRecordAdapterBean> {
        return Function {
            val rowCoinInBean: ROWCoinInBen = gson.fromJson(it, ROWCoinInBen::class.java)
            val bean = RowRecordAdapterBean()
            bean.cmd = rowCoinInBean.cmd
            // An error reply returns a bean that carries only cmd and error.
            if(rowCoinInBean.error != null) {
                bean.error = rowCoinInBean.error
                return@Function bean
            }
            // Takes only the first item of the first result; an empty list throws here.
            val item = rowCoinInBean.result[0].result.items[0]
            bean.id = item.id
            // Type 0 marks a deposit, matching the type check in RWHeaderDelegate.
            bean.type = 0
            bean.coin = item.coin_symbol
            bean.chain_type = item.chain_type
            bean.address = item.to
            bean.amount = item.amount
            bean.createdAt = item.createdAt
            bean.status = item.status
            bean.confirmCount = item.confirmCount
            bean.updatedAt = item.updatedAt
            // Deposits carry no real amount, so this is set to empty rather than left unset.
            bean.amountReal = ""
            bean.url = item.url
            bean.tx_id = item.tx_id
            bean.memo = item.memo
            bean
        }
    }

    override fun getCmd(): String {
        return "transfer/transferInList"
    }
}
